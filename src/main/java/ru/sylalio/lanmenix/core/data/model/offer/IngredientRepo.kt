/*
 * Serializable ingredient record pairing a numeric id with a name.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class IngredientRepo(
    val id: Int,
    val name: String
) : RepoModel
