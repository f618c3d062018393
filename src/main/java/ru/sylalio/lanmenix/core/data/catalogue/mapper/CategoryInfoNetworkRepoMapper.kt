/*
 * Maps category info from the API straight to the repository model, carrying description and
 * promotion terms unchanged.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryInfoRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryInfoApi

class CategoryInfoNetworkRepoMapper : NetworkRepoMapper<CategoryInfoRepo, CategoryInfoApi> {

    /**
     * Mirrors CategoryInfoDbMapper, so the repository model is built the same way whether the data
     * came from the network or the database.
     */
    override fun map(networkModel: CategoryInfoApi) = CategoryInfoRepo(
        networkModel.description,
        networkModel.promotionTerms
    )
}
