/*
 * Wraps the JSON array under the "filters" key as the data list that NetworkListModel requires,
 * falling back to an empty list when the key is absent.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@Serializable
data class FiltersApi(
    @SerialName("filters")
    override val data: MutableList<FilterApi> = mutableListOf()
) : NetworkListModel<FilterApi>
