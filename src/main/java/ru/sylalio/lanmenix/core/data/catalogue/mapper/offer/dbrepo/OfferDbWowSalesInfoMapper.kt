/*
 * Converts the stock and limit pair between its database model and its repository model. Both
 * values are copied unchanged in each direction through map and mapDb, with no defaults or checks.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.db.delivery.WowSalesInfoDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesInfoRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

internal class OfferDbWowSalesInfoMapper: RepoDbMapperFacade<WowSalesInfoRepo, WowSalesInfoDbModel> {
    override fun map(entity: WowSalesInfoDbModel): WowSalesInfoRepo {
        return WowSalesInfoRepo(
            stock = entity.stock,
            limit = entity.limit
        )
    }

    override fun mapDb(data: WowSalesInfoRepo): WowSalesInfoDbModel {
        return WowSalesInfoDbModel(
            stock = data.stock,
            limit = data.limit
        )
    }

}
