/*
 * Serializable network model for a titled block of special offers, carrying a count and the offer
 * list.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi

/**
 * Loyalty has a default, so payloads without that field still deserialize.
 */
@Serializable
data class SpecialOffersApi(
    val title: String,
    val count: Int,
    val offers: List<OfferApi>,
    val loyalty: List<LoyaltyApi> = emptyList(),
) : NetworkModel
