/*
 * Plain ingredient record whose nullable name defaults to an empty string.
 */
package ru.sylalio.lanmenix.core.db.offer.models

import ru.sylalio.lanmenix.core.common.model.DbModel

data class IngredientDbModel(
    val id: Int = 0,
    val name: String? = "",
) : DbModel
