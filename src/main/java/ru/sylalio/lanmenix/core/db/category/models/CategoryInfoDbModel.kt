/*
 * Holds a category's description and promotion terms, keyed by categoryId, which defaults to -1.
 */
package ru.sylalio.lanmenix.core.db.category.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class CategoryInfoDbModel(
	val categoryId: Int = -1,
	val description: String = "",
	val promotionTerms: String = "",
	val timestamp: Date = Date()
) : DbModel
