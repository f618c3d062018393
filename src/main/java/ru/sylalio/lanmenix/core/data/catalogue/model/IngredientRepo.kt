/*
 * Serializable id-name pair; lacking defaults, both keys are required when decoding.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class IngredientRepo(
    val id: Int,
    val name: String
) : RepoModel
