/*
 * Holds one catalog filter decoded from the JSON keys filter_name, filter_code and filter_values;
 * a missing key leaves an empty string or list.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FilterApi(
    @SerialName("filter_name")
    val filterName: String = "",
    @SerialName("filter_code")
    val filterCode: String = "",
    @SerialName("filter_values")
    val filterValues: List<FilterValue> = emptyList(),
) : NetworkModel
