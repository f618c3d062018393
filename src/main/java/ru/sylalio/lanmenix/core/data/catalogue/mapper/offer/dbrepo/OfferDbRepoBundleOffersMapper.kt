/*
 * Converts a bundle offer between its database and repository forms by copying id, price and
 * oldPrice in both directions.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.BundleOfferRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel

class OfferDbRepoBundleOffersMapper :
    RepoDbMapperFacade<BundleOfferRepo, BundleOfferDbModel> {

    override fun map(entity: BundleOfferDbModel): BundleOfferRepo = BundleOfferRepo(
        id = entity.id,
        price = entity.price,
        oldPrice = entity.oldPrice,
    )

    /**
     * offerId is not taken from data and is always written as 0, so the offerId read from the
     * database is not carried through map and back.
     */
    override fun mapDb(data: BundleOfferRepo): BundleOfferDbModel = BundleOfferDbModel(
        id = data.id,
        offerId = 0,
        price = data.price,
        oldPrice = data.oldPrice,
    )
}
