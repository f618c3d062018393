package ru.sylalio.lanmenix.core.network.offer.dto

/**
 * Value holds the exact wire string that from compares against.
 */
enum class ReductionUnits(val value: String) {
    PERCENTS("percents"), CURRENCY("currency");

    companion object {
        // Unknown values fall back to PERCENTS
        fun from(s: String) = values().firstOrNull { it.value == s } ?: PERCENTS
    }
}
