/*
 * Carries one sale as serializable network data: id, end timestamp, highest discount percentage,
 * offer count and its offers.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field is a var with a zero or empty default, so absent JSON keys decode to those values.
 */
@Serializable
data class WowSalesApi(
    var id: Int = 0,
    @SerialName("timestamp_end")
    var timestampEnd: Long = 0,
    @SerialName("max_percent_discount")
    var maxPercentDiscount: Int = 0,
    @SerialName("count_offers")
    var countOffers: Int = 0,
    var offers: List<OfferApi> = ArrayList(),
) : NetworkModel
