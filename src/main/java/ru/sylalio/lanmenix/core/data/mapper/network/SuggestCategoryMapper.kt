/*
 * Builds a suggested category repository object by passing category id, name, sub category and
 * picture positionally. If the SuggestCategoryRepo constructor is reordered, this argument order
 * must change with it.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestCategoryRepo
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestCategoryApi

class SuggestCategoryMapper : NetworkRepoMapper<SuggestCategoryRepo, SuggestCategoryApi> {
    override fun map(networkModel: SuggestCategoryApi): SuggestCategoryRepo =
        SuggestCategoryRepo(networkModel.categoryId, networkModel.name, networkModel.subCategory, networkModel.picture)

}
