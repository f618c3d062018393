/*
 * Copies a discount's from, discountPrice and percent unchanged between the database and
 * repository models. When an offer stores no discount, OfferDbRepoMapper passes map a default
 * DiscountDbModel(), so the result then carries that model's defaults.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.db.delivery.DiscountDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class OfferDbRepoDiscountMapper :
    RepoDbMapperFacade<DiscountRepo, DiscountDbModel>  {
    override fun map(entity: DiscountDbModel): DiscountRepo = DiscountRepo(
        from = entity.from,
        discountPrice = entity.discountPrice,
        percent = entity.percent
    )

    override fun mapDb(data: DiscountRepo): DiscountDbModel = DiscountDbModel(
        from = data.from,
        discountPrice = data.discountPrice,
        percent = data.percent
    )
}
