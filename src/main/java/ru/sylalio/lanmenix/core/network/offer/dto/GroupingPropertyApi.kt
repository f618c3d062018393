/*
 * Describes a property that groups offers, with its name, title and the variant values read from
 * the prop_values array.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * propName and propTitle have no defaults, so decoding fails if either key is missing, while an
 * absent prop_values gives an empty list.
 */
@Serializable
data class GroupingPropertyApi(
    @SerialName("prop_name")
    val propName: String,

    @SerialName("prop_title")
    val propTitle: String,

    @SerialName("prop_values")
    val groupPropertyVariants: List<GroupPropertyVariantApi> = listOf(),
) : NetworkModel
