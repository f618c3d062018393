/*
 * Response model with the same recipe_id and provider keys as ErApiRequest plus a query string.
 */
package ru.sylalio.lanmenix.core.network.dto.er

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each field defaults to empty, so kotlinx.serialization fills in "" for a missing key instead of
 * failing.
 */
@Serializable
data class ErApiResponse(
    @SerialName("recipe_id")
    val recipeID: String = "",
    val provider: String = "",
    val query: String = "",
): NetworkModel
