/*
 * Fills a new LoyaltyCardOffer from the API object by setting its properties after construction
 * instead of through constructor arguments.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyCardOfferApi

class LoyaltyCardOfferMapper : NetworkRepoMapper<LoyaltyCardOffer, LoyaltyCardOfferApi> {

    /**
     * Only id, name, price and discountPrice are set; any other LoyaltyCardOffer property keeps
     * the value its no-argument constructor gives.
     */
    override fun map(networkModel: LoyaltyCardOfferApi) = LoyaltyCardOffer().apply {
        id = networkModel.id
        name = networkModel.name
        price = networkModel.price
        discountPrice = networkModel.discountPrice
    }
}
