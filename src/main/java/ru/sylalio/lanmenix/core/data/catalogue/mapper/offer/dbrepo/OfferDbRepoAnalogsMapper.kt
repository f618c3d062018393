/*
 * Converts Renrino data between its database and repository models, copying count and minimum
 * price and rebuilding the filter pairs and promoted entries item by item in their order. Reading
 * tolerates missing lists; writing always produces non-null ones.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.PromotedRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

import app.db.delivery.RenrinoDbModel
import app.db.delivery.RenrinoFilterDbModel
import app.db.delivery.MapDbModel as AnalogMapDbModel
import app.db.delivery.PromotedDbModel

class OfferDbRepoAnalogsMapper: RepoDbMapperFacade<RenrinoRepo, RenrinoDbModel> {
    override fun map(entity: RenrinoDbModel): RenrinoRepo {
        return RenrinoRepo(
            filters = RenrinoFilterRepo(list = entity.filters?.maps?.map {
                MapRepo(key = it.key, value = it.value)

            } ?: listOf()),
            count = entity.count,
            minPrice = entity.minPrice,
            promoted = entity.promoted?.map { it ->
                PromotedRepo(offerId = it.offerId, title = it.title)
            } ?: listOf()
        )

    }
    /**
     * The filters wrapper is always created, even for an empty list, so a stored null filters
     * value reads back as an empty list after one round trip.
     */
    override fun mapDb(data: RenrinoRepo): RenrinoDbModel {
        return RenrinoDbModel(
            filters = RenrinoFilterDbModel(maps = data.filters.list.map {
                AnalogMapDbModel(key = it.key, value = it.value)
            }),
            count = data.count,
            minPrice = data.minPrice,
            promoted = data.promoted.map {
                PromotedDbModel(offerId = it.offerId, title = it.title)
            }
        )
    }
}
