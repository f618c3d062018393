/*
 * Reads a stored CategoryRealm back into a CategoryRepo, copying all eight fields one to one with
 * no defaults, so nulls in storage reach the repo model unchanged. CategoriesMapper writes the
 * same eight fields from CategoryApi, and the two mappers form the store and read path for
 * categories.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.catalogue.CategoryRepo
import ru.sylalio.lanmenix.core.db.model.CategoryRealm

class CategoriesDbMapper : DbRepoMapper<CategoryRepo, CategoryRealm> {
    override fun map(entity: CategoryRealm): CategoryRepo {
        return CategoryRepo(
            id = entity.id,
            parentId = entity.parentId,
            name = entity.name,
            subcategories = entity.subcategories,
            adultsOnly = entity.adultsOnly,
            sort = entity.sort,
            timestamp = entity.timestamp,
            offersCount = entity.offersCount
        )
    }
}
