/*
 * Serializable network model of a sale block, holding its end timestamp, highest discount percent,
 * offer counts, offer list and loyalty entries; SerialName maps the snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so JSON that lacks any of these keys still decodes.
 */
@Serializable
data class WowSalesApi(
    var id: Int = 0,
    @SerialName("timestamp_end") var timestampEnd: Long = 0,
    @SerialName("max_percent_discount") var maxPercentDiscount: Int = 0,
    @SerialName("count_offers") var countOffers: Int = 0,
    val offers: List<OfferApi> = ArrayList(),
    @SerialName("total_count_offers") val totalCountOffers: Int = 0,
    val loyalty: List<LoyaltyApi> = emptyList(),
) : NetworkModel
