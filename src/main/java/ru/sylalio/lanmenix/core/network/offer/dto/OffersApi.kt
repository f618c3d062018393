/*
 * Decodes a response holding offers and loyalty entries.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * The offers key fills the inherited data list, and absent keys decode as empty lists.
 */
@Serializable
data class OffersApi(
    @SerialName("offers")
    override val data: List<OfferApi> = ArrayList(),
    val loyalty: List<LoyaltyApi> = emptyList(),
) : NetworkListModel<OfferApi>
