/*
 * Builds the repository category model directly from the API category, skipping the database
 * model.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryApi

class CategoriesRepoMapper : NetworkRepoMapper<CategoryRepo, CategoryApi> {

    /**
     * Uses the same field order as CategoriesMapper and CategoriesDbMapper; subcategories and
     * adultsOnly pass through untouched, so keep all three in step when fields change.
     */
    override fun map(networkModel: CategoryApi) = CategoryRepo(
        networkModel.id,
        networkModel.parentId,
        networkModel.name,
        networkModel.subcategories,
        networkModel.adultsOnly,
        networkModel.sort,
        networkModel.timestamp,
        networkModel.offersCount
    )
}
