/*
 * Wraps a list of locations: they arrive under the "items" key and fill the data member of
 * NetworkListModel.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.regions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * count is read from the response as it stands, not derived from the list size.
 */
@Serializable
data class LocationsListApi(
    @SerialName("items")
    override val data: List<LocationApi>,
    val count: Int
) : NetworkListModel<LocationApi>
