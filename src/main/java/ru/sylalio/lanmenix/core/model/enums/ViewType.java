/*
 * Seven bare constants; reordering them changes the ordinal values that ordinal-based code sees.
 */
package ru.sylalio.lanmenix.core.model.enums;

public enum ViewType {
    OPERATOR,
    VISITOR,
    INFO,
    INFO_OPERATOR_BUSY,
    FILE_FROM_VISITOR,
    FILE_FROM_OPERATOR,
    INIT_CHAT_WITH_PHARMACIST
}
