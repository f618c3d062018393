/*
 * Serializable request body that sends a recipe identifier under the JSON key "recipe_id" with a
 * provider string.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Neither field has a default, so both must be given when constructing or decoding it.
 */
@Serializable
data class ErApiRequest(
    @SerialName("recipe_id")
    val recipeId: String,
    val provider: String
) : NetworkModel
