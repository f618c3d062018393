/*
 * Enumerates promo code referral kinds, each tied to a display string.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class PromoCodeReferral(val value: String) {
    PERSONAL("Personal"),
    UNKNOWN("Unknown");

    companion object {

        /**
         * Exact, case-sensitive match on value, so "personal" yields UNKNOWN.
         */
        fun from(value: String): PromoCodeReferral =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
