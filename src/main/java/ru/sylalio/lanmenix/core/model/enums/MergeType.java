/*
 * Three constants with no fields or methods, only identity and declaration order.
 */
package ru.sylalio.lanmenix.core.model.enums;

public enum MergeType {
    MERGE,
    USE_SERVER_CART,
    STAY_UNSYNC
}
