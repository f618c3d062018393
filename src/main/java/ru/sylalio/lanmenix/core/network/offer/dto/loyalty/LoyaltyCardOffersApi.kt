/*
 * Wraps the offer list read from the JSON key "offers" and exposes it as data through
 * NetworkListModel; an absent key yields an empty mutable list.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.loyalty

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

@Serializable
data class LoyaltyCardOffersApi(
    @SerialName("offers") override val data: MutableList<LoyaltyCardOfferApi> = mutableListOf(),
) : NetworkListModel<LoyaltyCardOfferApi>
