/*
 * Converts a bundle between its database and repository models, copying name, price and old price,
 * and rebuilding each bundle offer from its id, price and old price. FullOfferDbRepoMapper maps
 * the bundle held in the offer row with this class and then swaps in the separately stored bundle
 * offers whenever there are any.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.BundleOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel

import app.db.delivery.BundleDbModel

class OfferDbRepoBundleMapper : RepoDbMapperFacade<BundleRepo, BundleDbModel> {
    override fun map(entity: BundleDbModel): BundleRepo {
        return BundleRepo(
            name = entity.name,
            price = entity.price,
            oldPrice = entity.oldPrice,
            offers = entity.offers.map {
                BundleOfferRepo(
                    id = it.id,
                    oldPrice = it.oldPrice,
                    price = it.price
                )
            }
        )
    }

    override fun mapDb(data: BundleRepo): BundleDbModel {
        return BundleDbModel(
            name = data.name,
            price = data.price,
            oldPrice = data.oldPrice,
            offers = data.offers.map {
                // Only id, price and old price are carried over, in the same order as the
                // repository list.
                BundleOfferDbModel(
                    id = it.id,
                    oldPrice = it.oldPrice,
                    price = it.price
                )
            }
        )
    }
}
