/*
 * Holds one suggested category that kotlinx.serialization decodes from a JSON object.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The snake_case keys map onto renamed properties; since no field has a default, every key must be
 * present when decoding.
 */
@Serializable
data class SuggestCategoryApi(
    @SerialName("category_id")
    val categoryId: Int,
    @SerialName("category_name")
    val name: String,
    @SerialName("sub_category")
    val subCategory: String,
    val picture: String
) : NetworkModel
