/*
 * Groups the banners, daily offers, loyalty entries and service blocks of one handbook response
 * into a single kotlinx.serialization model, with snake_case JSON keys mapped to properties by
 * SerialName.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.handbook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.MainServiceApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi

/**
 * Missing keys fall back to empty lists, an empty client id and a toggleService of 1.
 */
@Serializable
data class HandbookApi(
    val banners: List<BannerApi> = mutableListOf(),

    @SerialName(value = "daily_offers")
    val dailyOffers: List<OfferApi> = mutableListOf(),

    val loyalty: List<LoyaltyApi> = emptyList(),

    @SerialName(value = "service_blocks")
    var services: List<MainServiceApi> = mutableListOf(),

    @SerialName(value = "toggle_service")
    val toggleService: Int = 1,

    @SerialName(value = "auth_client_id")
    val clientId: String = "",
) : NetworkModel
