/*
 * Builds a LoyaltyCardOffer from its network form by creating an empty instance and then setting
 * its id, name, price and discount price.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.model.nativeclasses.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.network.dto.offer.LoyaltyCardOfferApi

class LoyaltyCardOfferMapper : LegacyNetworkRepoMapper<LoyaltyCardOffer, LoyaltyCardOfferApi> {

    override fun map(networkModel: LoyaltyCardOfferApi): LoyaltyCardOffer {
        return with(networkModel) {
            // The model is created with no arguments and filled through mutable properties, so any
            // property not set here keeps the model's default.
            LoyaltyCardOffer().also { offer ->
                offer.id = id
                offer.name = name
                offer.price = price
                offer.discountPrice = discountPrice
            }
        }
    }
}
