/*
 * Converts a category from the API into the database model for storage, copying all eight fields
 * unchanged.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryApi

class CategoriesMapper : NetworkDbMapper<CategoryApi, CategoryDbModel> {

    /**
     * Positional arguments: the order must match the CategoryDbModel constructor, or values of the
     * same type could land in the wrong field without an error.
     */
    override fun mapDb(data: CategoryApi) = CategoryDbModel(
        data.id,
        data.parentId,
        data.name,
        data.subcategories,
        data.adultsOnly,
        data.sort,
        data.timestamp,
        data.offersCount
    )
}
