/*
 * Maps delivery type strings to constants and to analytics labels.
 */
package ru.sylalio.lanmenix.core.model.enums

import ru.sylalio.lanmenix.core.model.enums.metabase.DeliveryKind

enum class DeliveryType(val value: String) {
    PICKUP("pickup"),
    DELIVERY("courier"),
    ERROR("");

    companion object {
        /**
         * Exact match on value, so "courier" gives DELIVERY; any unmatched string gives ERROR.
         */
        fun from(s: String): DeliveryType = values().firstOrNull { it.value == s } ?: ERROR
    }

    /**
     * Only DELIVERY looks at intervalFast, choosing the fast or regular label.
     */
    fun toAnalyticsValue(intervalFast: Boolean) =
        when (this) {
            PICKUP -> DeliveryKind.PICKUP.title
            DELIVERY -> if (intervalFast) DeliveryKind.FAST.title else DeliveryKind.REGULAR.title
            ERROR -> "none"
        }
}
