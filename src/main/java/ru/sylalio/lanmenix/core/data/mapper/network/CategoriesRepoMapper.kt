/*
 * Maps a CategoryApi directly to a CategoryRepo without going through storage, using the same
 * eight fields and no null defaults. Keeping its field list in step with CategoriesDbMapper means
 * a category has the same shape whether it came from the network or from the database.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.catalogue.CategoryRepo
import ru.sylalio.lanmenix.core.network.dto.CategoryApi

class CategoriesRepoMapper : NetworkRepoMapper<CategoryRepo, CategoryApi> {
    override fun map(networkModel: CategoryApi): CategoryRepo = CategoryRepo(
        id = networkModel.id,
        parentId = networkModel.parentId,
        name = networkModel.name,
        subcategories = networkModel.subcategories,
        adultsOnly = networkModel.adultsOnly,
        sort = networkModel.sort,
        timestamp = networkModel.timestamp,
        offersCount = networkModel.offersCount,
    )
}
