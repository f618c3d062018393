/*
 * Converts a bundle between its stored BundleRealm form and the BundleRepo model. Name, price and
 * old price are copied directly, and each bundle offer is turned into its counterpart on the other
 * side.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.offer.BundleOfferRepo
import ru.sylalio.lanmenix.core.data.model.offer.BundleRepo
import ru.sylalio.lanmenix.core.db.model.offer.BundleOfferRealm
import ru.sylalio.lanmenix.core.db.model.offer.BundleRealm

class OfferDbRepoBundleMapper : RepoDbMapperFacade<BundleRepo, BundleRealm> {
    override fun map(entity: BundleRealm): BundleRepo {
        // Stored offer entries may be null. Each null entry becomes an offer with id 0 and prices
        // 0.0 rather than being dropped, so the list keeps its length.
        return BundleRepo(
            name = entity.name,
            price = entity.price,
            oldPrice = entity.oldPrice,
            offers = entity.offers.map { realm ->
                BundleOfferRepo(
                    id = realm?.id ?: 0,
                    price = realm?.price ?: 0.0,
                    oldPrice = realm?.oldPrice ?: 0.0
                )
            }
        )
    }

    override fun mapDb(data: BundleRepo): BundleRealm {
        return BundleRealm().apply {
            name = data.name
            price = data.price
            oldPrice = data.oldPrice
            offers = data.offers.map { repo ->
                BundleOfferRealm().apply {
                    id = repo.id
                    price = repo.price
                    oldPrice = repo.oldPrice
                }
            }.toRealmList()
        }
    }
}
