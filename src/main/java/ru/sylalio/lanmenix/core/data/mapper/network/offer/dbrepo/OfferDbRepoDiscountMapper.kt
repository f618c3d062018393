/*
 * Copies a discount's from value, discounted price and percent between the stored DiscountRealm
 * and the DiscountRepo model in both directions, field for field.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.DiscountRepo
import ru.sylalio.lanmenix.core.db.model.offer.DiscountRealm

class OfferDbRepoDiscountMapper : RepoDbMapperFacade<DiscountRepo, DiscountRealm> {
    override fun map(entity: DiscountRealm): DiscountRepo {
        return DiscountRepo(
            from = entity.from,
            discountPrice = entity.discountPrice,
            percent = entity.percent
        )
    }

    override fun mapDb(data: DiscountRepo): DiscountRealm {
        // The percent is copied as given, not derived from the two prices.
        return DiscountRealm().apply {
            from = data.from
            discountPrice = data.discountPrice
            percent = data.percent
        }
    }

}
