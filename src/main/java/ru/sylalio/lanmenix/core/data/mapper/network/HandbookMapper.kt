/*
 * Maps the network handbook response into HandbookRepo, handing each daily offer to the injected
 * OfferMapper and passing suggests and the service toggle through unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferMapper
import ru.sylalio.lanmenix.core.data.model.HandbookRepo
import ru.sylalio.lanmenix.core.network.dto.HandbookApi

class HandbookMapper(
    private val offerMapper: OfferMapper
) : NetworkRepoMapper<HandbookRepo, HandbookApi> {

    /**
     * Offers are mapped in list order with one OfferMapper call each, so an empty offer list gives
     * an empty dailyOffers.
     */
    override fun map(networkModel: HandbookApi): HandbookRepo {
        return with(networkModel) {
            HandbookRepo(
                dailyOffers = dailyOffers.map(offerMapper::map),
                suggests = suggests,
                toggleService = toggleService
            )
        }
    }
}
