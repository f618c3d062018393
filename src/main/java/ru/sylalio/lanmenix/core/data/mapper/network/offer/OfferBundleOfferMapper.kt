/*
 * Copies id, price and oldPrice unchanged between a bundle offer's network form and its repo form,
 * in both directions. OfferBundleMapper calls it for each offer in a bundle.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleOfferRepo
import ru.sylalio.lanmenix.core.network.dto.offer.BundleOfferApi

class OfferBundleOfferMapper : RepoNetworkMapperFacade<BundleOfferRepo, BundleOfferApi> {

    override fun map(networkModel: BundleOfferApi): BundleOfferRepo {
        return BundleOfferRepo(
            id = networkModel.id,
            price = networkModel.price,
            oldPrice = networkModel.oldPrice
        )
    }

    /**
     * No field is changed or defaulted, so mapDto applied to the result of map gives back the same
     * three values.
     */
    override fun mapDto(data: BundleOfferRepo): BundleOfferApi {
        return BundleOfferApi(
            id = data.id,
            price = data.price,
            oldPrice = data.oldPrice
        )
    }
}
