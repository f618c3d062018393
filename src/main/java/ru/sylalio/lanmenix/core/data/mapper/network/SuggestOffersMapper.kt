/*
 * Converts a whole suggestion response. Each offer in data goes through SuggestOfferMapper, the
 * suggests value is passed on as is, and each suggested category goes through
 * SuggestCategoryMapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi

class SuggestOffersMapper(
    private val offersMapper: SuggestOfferMapper,
    private val categoryMapper: SuggestCategoryMapper
) : NetworkRepoMapper<SuggestOffersRepo, SuggestOffersApi> {

    override fun map(networkModel: SuggestOffersApi): SuggestOffersRepo {
        // Arguments are positional: offers, then suggests, then categories. Only the categories
        // are turned into a mutable list.
        return SuggestOffersRepo(
            networkModel.data.map(offersMapper::map),
            networkModel.suggests,
            networkModel.suggestCategories.map(categoryMapper::map).toMutableList()
        )
    }
}
