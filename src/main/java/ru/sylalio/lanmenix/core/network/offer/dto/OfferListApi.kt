/*
 * Holds one decoded page of offers, and exposes the JSON "offers" array as the list data that
 * NetworkListModel requires.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Every property has a default, so missing keys decode as zero or empty lists.
 */
@Serializable
data class OfferListApi(
    val count: Int = 0,
    val offset: Int = 0,
    @SerialName("offers")
    override val data: List<OfferApi> = ArrayList(),
    @SerialName("context_offers")
    val contextOffers: List<OfferApi> = ArrayList(),
    val loyalty: List<LoyaltyApi> = emptyList()
) : NetworkListModel<OfferApi>
