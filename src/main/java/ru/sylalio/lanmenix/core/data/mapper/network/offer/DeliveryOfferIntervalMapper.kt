package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import app.db.delivery.DeliveryOfferIntervalDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo

/**
 * Copies start and end both ways between the repo model and the database model, so a round trip
 * keeps both values unchanged.
 */
class DeliveryOfferIntervalMapper : RepoDbMapperFacade<DeliveryOfferIntervalRepo, DeliveryOfferIntervalDbModel> {


    override fun map(entity: DeliveryOfferIntervalDbModel): DeliveryOfferIntervalRepo {
        return DeliveryOfferIntervalRepo(
            start = entity.start,
            end = entity.end
        )
    }

    /**
     * Builds a new unmanaged database model each time, and the caller must store it.
     */
    override fun mapDb(data: DeliveryOfferIntervalRepo): DeliveryOfferIntervalDbModel {
        return DeliveryOfferIntervalDbModel(
            start = data.start,
            end = data.end
        )
    }
}
