/*
 * Converts bundles between the network and repo models in both directions. It copies the name and
 * both prices and hands each contained offer to the injected OfferBundleOfferMapper. The offers
 * list is mapped element by element, so its size and order stay the same.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleRepo
import ru.sylalio.lanmenix.core.network.dto.offer.BundleApi

class OfferBundleMapper(
    private val bundleOfferMapper: OfferBundleOfferMapper
) : RepoNetworkMapperFacade<BundleRepo, BundleApi> {

    override fun map(networkModel: BundleApi): BundleRepo {
        return BundleRepo(
            name = networkModel.name,
            price = networkModel.price,
            oldPrice = networkModel.oldPrice,
            offers = networkModel.offers.map { bundleOfferMapper.map(it) }
        )
    }

    /**
     * Mirrors map, so a round trip keeps all four fields as long as OfferBundleOfferMapper
     * round-trips each offer.
     */
    override fun mapDto(data: BundleRepo): BundleApi {
        return BundleApi(
            name = data.name,
            price = data.price,
            oldPrice = data.oldPrice,
            offers = data.offers.map { bundleOfferMapper.mapDto(it) }
        )
    }
}
