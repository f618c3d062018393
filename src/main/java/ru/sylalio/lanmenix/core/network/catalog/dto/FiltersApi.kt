/*
 * Wraps catalog filters read from the JSON key filters; a missing key yields an empty list.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

@Serializable
data class FiltersApi(
    @SerialName("filters")
    override val data: List<FilterApi> = ArrayList(),
) : NetworkListModel<FilterApi>
