/*
 * Models delivery price display states, each carrying event text.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase.map

sealed class DeliveryInfoPriceStatus(
    val eventText: String,
) {
    object Free : DeliveryInfoPriceStatus("Бесплатно")
    object Hidden : DeliveryInfoPriceStatus("not displayed")
    /**
     * toInt truncates, so a min of 299.9 renders as 299.
     */
    data class FreeFrom(val min: Double) : DeliveryInfoPriceStatus("Бесплатно от ${min.toInt()} ₽.")
}
