/*
 * Models a handbook response that carries banners, daily offers, suggestion strings, an optional
 * wow-sales block and an integer service toggle.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.neon.BannerApi
import ru.sylalio.lanmenix.core.network.dto.offer.OfferApi
import ru.sylalio.lanmenix.core.network.dto.offer.WowSalesApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional: a missing
 * wow_sales_offers gives null, missing lists come out empty, and toggle_service falls back to 0.
 */
@Serializable
data class HandbookApi(
    var banners: List<BannerApi> = arrayListOf(),
    @SerialName("daily_offers")  var dailyOffers : List<OfferApi> = arrayListOf(),
    var suggests: List<String> = arrayListOf(),
    @SerialName("wow_sales_offers")      var wowSalesOffers: WowSalesApi? = null,
    @SerialName("toggle_service")   val toggleService: Int = 0
) : NetworkModel
