/*
 * Copies the three discount fields, from, discountPrice and percent, unchanged between the network
 * and repo models in both directions. Nothing is checked or derived, so percent is never
 * recomputed from discountPrice.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo
import ru.sylalio.lanmenix.core.network.offer.dto.DiscountApi

class OfferDiscountMapper : RepoNetworkMapperFacade<DiscountRepo, DiscountApi> {
    override fun map(networkModel: DiscountApi): DiscountRepo {
        return DiscountRepo(
            from = networkModel.from,
            discountPrice = networkModel.discountPrice,
            percent = networkModel.percent
        )
    }

    override fun mapDto(data: DiscountRepo): DiscountApi {
        return DiscountApi(
            from = data.from,
            discountPrice = data.discountPrice,
            percent = data.percent
        )
    }
}
