/*
 * Two constants, ONE before ALL, with no fields; ordinals follow this order.
 */
package ru.sylalio.lanmenix.core.model.enums;

public enum Show {
    ONE,
    ALL
}
