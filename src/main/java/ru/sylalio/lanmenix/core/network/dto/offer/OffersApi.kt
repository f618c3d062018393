/*
 * Wraps a JSON response whose offer list sits under the "offers" key, exposing it as data for
 * NetworkListModel.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * A missing "offers" key yields an empty list.
 */
@Serializable
data class OffersApi(
    @SerialName("offers") override val data: List<OfferApi> = ArrayList()
) : NetworkListModel<OfferApi>
