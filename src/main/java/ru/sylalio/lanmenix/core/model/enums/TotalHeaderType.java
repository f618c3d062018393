/*
 * Four header kinds as bare constants; ordinals follow declaration order, PERSONAL first.
 */
package ru.sylalio.lanmenix.core.model.enums;

public enum TotalHeaderType {
    PERSONAL,
    DELIVERY,
    SELF_DELIVERY,
    INTERVAL_SELECTION
}
