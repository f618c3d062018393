/*
 * Wraps the JSON "offers" array as the list that NetworkListModel exposes through data.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * An absent "offers" key decodes to an empty list.
 */
@Serializable
data class LoyaltyCardOffersApi(
    @SerialName("offers")
    override val data: List<LoyaltyCardOfferApi> = ArrayList()
) : NetworkListModel<LoyaltyCardOfferApi>
