/*
 * Chip interaction states keyed by integer as stored in XML; fromValue maps any unknown number to
 * INACTIVE.
 */
package ru.sylalio.lanmenix.designsystem.chip

enum class ChipState(val value: Int) {
    INACTIVE(0),
    ACTIVE(1),
    DISABLED(2),
    HOVER(3),
    ACTIVE_HOVER(4);

    companion object {
        fun fromValue(value: Int): ChipState {
            return values().firstOrNull { it.value == value } ?: INACTIVE
        }
    }
}
