/*
 * Maps a discount unit string to a constant by exact match on value; any unmatched string falls
 * back to PERCENTS.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class ReductionUnits(val value: String) {
    PERCENTS("percents"),
    CURRENCY("currency");

    companion object {
        fun from(s: String): ReductionUnits {
            return values().find { it.value == s } ?: PERCENTS
        }
    }
}
