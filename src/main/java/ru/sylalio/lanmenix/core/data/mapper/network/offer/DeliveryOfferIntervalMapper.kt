package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.db.model.offer.DeliveryOfferIntervalRealm

/**
 * Copies start and end both ways between the repo model and the Realm object, so a round trip
 * keeps both values unchanged.
 */
class DeliveryOfferIntervalMapper : RepoDbMapperFacade<DeliveryOfferIntervalRepo, DeliveryOfferIntervalRealm> {


    override fun map(entity: DeliveryOfferIntervalRealm): DeliveryOfferIntervalRepo {
        return DeliveryOfferIntervalRepo(
            start = entity.start,
            end = entity.end
        )
    }

    /**
     * Builds a new unmanaged Realm object each time, and the caller must store it.
     */
    override fun mapDb(data: DeliveryOfferIntervalRepo): DeliveryOfferIntervalRealm {
        return DeliveryOfferIntervalRealm().apply {
            start = data.start
            end = data.end
        }
    }
}
