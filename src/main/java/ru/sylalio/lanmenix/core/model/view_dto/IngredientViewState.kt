/*
 * Immutable value pairing an ingredient's numeric id with its name.
 */
package ru.sylalio.lanmenix.core.model.view_dto

data class IngredientViewState(
    val id: Int,
    val name: String,
)
