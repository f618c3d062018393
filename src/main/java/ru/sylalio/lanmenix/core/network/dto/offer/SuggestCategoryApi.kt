/*
 * Serializable category suggestion that maps snake_case JSON keys onto Kotlin properties, with the
 * category_name key stored in the property called name.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * None of the four fields has a default, so decoding fails when any key is missing.
 */
@Serializable
data class SuggestCategoryApi(
    @SerialName("category_id") val categoryId: Int,
    @SerialName("category_name") val name: String,
    @SerialName("sub_category") val subCategory: String,
    @SerialName("picture") val picture: String,
) : NetworkModel
