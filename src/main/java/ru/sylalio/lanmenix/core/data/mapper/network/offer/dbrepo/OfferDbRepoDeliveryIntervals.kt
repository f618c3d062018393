/*
 * Copies a delivery interval's start and end between the stored DeliveryOfferIntervalRealm and the
 * DeliveryOfferIntervalRepo model, in either direction, with no checks or conversion.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.db.model.offer.DeliveryOfferIntervalRealm

class OfferDbRepoDeliveryIntervals :RepoDbMapperFacade<DeliveryOfferIntervalRepo,DeliveryOfferIntervalRealm>{
    override fun map(entity: DeliveryOfferIntervalRealm): DeliveryOfferIntervalRepo {
        return DeliveryOfferIntervalRepo(
            start = entity.start,
            end = entity.end)
    }

    override fun mapDb(data: DeliveryOfferIntervalRepo): DeliveryOfferIntervalRealm {
        // Each call builds a new stored object rather than updating an existing one.
        return DeliveryOfferIntervalRealm().apply {
            start = data.start
            end = data.end
        }
    }
}
