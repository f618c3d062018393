/*
 * Holds one category record with defaults for every field, so CategoryDbModel() gives id -1 and
 * the creation time.
 */
package ru.sylalio.lanmenix.core.db.category.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class CategoryDbModel(
	val id: Int = -1,
	val parentId: Int = 0,
	val name: String = "",
	val subcategories: Boolean = false,
	val adultsOnly: Boolean = false,
	val sort: Int = 0,
	val timestamp: Date = Date(),
	val offersCount: Int = 0
) : DbModel
