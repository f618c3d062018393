/*
 * Converts between the stored RenrinoRealm and the RenrinoRepo model in both directions, through
 * the map and mapDb overrides of RepoDbMapperFacade. Reading copies filter key-value pairs and
 * promoted entries and turns null stored parts into empty lists. Writing always builds fresh
 * stored objects from the model's lists.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.offer.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.model.offer.RenrinoRepo
import ru.sylalio.lanmenix.core.data.model.offer.MapRepo
import ru.sylalio.lanmenix.core.data.model.offer.PromotedRepo
import ru.sylalio.lanmenix.core.db.model.offer.RenrinoFiltersRealm
import ru.sylalio.lanmenix.core.db.model.offer.RenrinoRealm
import ru.sylalio.lanmenix.core.db.model.offer.MapRealm
import ru.sylalio.lanmenix.core.db.model.offer.PromotedRealm

class OfferDbRepoAnalogsMapper : RepoDbMapperFacade<RenrinoRepo, RenrinoRealm>{
    override fun map(entity: RenrinoRealm): RenrinoRepo {
        // A null filters object and a null list inside it both give a filter with an empty list,
        // so the model never holds null here.
        val filter = RenrinoFilterRepo(
            entity.filters?.list?.map { realm ->
                MapRepo(
                    key = realm.key,
                    value = realm.value,
                )
            } ?: emptyList()
        )
        return RenrinoRepo(
            filters = filter,
            count = entity.count,
            minPrice = entity.minPrice,
            promoted = entity.promoted?.map {
                PromotedRepo(
                    offerId = it.offerId,
                    title = it.title
                )
            } ?: listOf()
        )
    }

    override fun mapDb(data: RenrinoRepo): RenrinoRealm {
        return RenrinoRealm().apply {
            filters = RenrinoFiltersRealm().apply {
                // Each filter pair becomes a new MapRealm; an empty model list still yields a
                // filters object, just with no entries.
                list = data.filters.list.map { realm ->
                    MapRealm().apply {
                        this.key = realm.key
                        this.value = realm.value
                    }
                }.toRealmList()
            }
            count = data.count
            minPrice = data.minPrice
            promoted = data.promoted.map { realm ->
                PromotedRealm().apply {
                    this.offerId = realm.offerId
                    this.title = realm.title
                }
            }.toRealmList()
        }
    }
}
