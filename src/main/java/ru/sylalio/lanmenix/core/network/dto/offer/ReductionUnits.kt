/*
 * Maps the reduction unit strings used in network models to enum constants.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

enum class ReductionUnits(val value: String) {
    PERCENTS("percents"),
    CURRENCY("currency");

    companion object {
        fun from(s: String): ReductionUnits {
            // Any string that matches no constant falls back to PERCENTS instead of throwing.
            return values().firstOrNull { it.value == s } ?: PERCENTS
        }
    }
}
