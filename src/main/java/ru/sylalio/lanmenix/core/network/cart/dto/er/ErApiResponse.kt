/*
 * Holds a recipe ID, provider and query as a NetworkModel decoded with kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ErApiResponse(
    @SerialName("recipe_id")
    val recipeID: String = "",
    val provider: String = "",
    val query: String = "",
): NetworkModel
