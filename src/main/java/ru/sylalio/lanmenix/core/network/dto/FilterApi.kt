/*
 * Serializable filter with a name, a code and its selectable values, read from snake_case JSON
 * keys.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has an empty default, so a payload missing any key still decodes.
 */
@Serializable
data class FilterApi(

    @SerialName("filter_name")
    val filterName: String = "",

    @SerialName("filter_code")
    val filterCode: String = "",

    @SerialName("filter_values")
    val filterValues: List<FilterValue> = listOf(),

    ) : NetworkModel
