/*
 * Carries a list of LocationApi entries plus a count, typed as a NetworkListModel.
 */
package ru.sylalio.lanmenix.core.network.dto.regions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@Serializable
data class LocationsListApi(
    @SerialName("items") override val data: List<LocationApi>,
    val count: Int,
):NetworkListModel<LocationApi>
