/*
 * Maps a special offers response to its repository model. The loyalty section is turned into a map
 * once, and then the injected offer mapper converts each offer using that shared map.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

class SpecialOffersMapper(
    private val offerMapper: OfferMapper,
) : NetworkRepoMapper<SpecialOffersRepo, SpecialOffersApi> {
    override fun map(networkModel: SpecialOffersApi): SpecialOffersRepo {
        val loyalty = networkModel.loyalty.toMap()
        // Title and count are copied as received, and count is not recomputed from the offer list.
        return SpecialOffersRepo(
            title = networkModel.title,
            count = networkModel.count,
            offers = networkModel.offers.map { offerMapper.mapWithLoyalty(it, loyalty) }
        )
    }
}
