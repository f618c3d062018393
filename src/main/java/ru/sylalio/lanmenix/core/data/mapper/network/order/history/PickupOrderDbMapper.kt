/*
 * Converts a pickup between the repository model and the stored entity. DateConverter translates
 * the pickup date, which is a LocalDateTime on the repository side and a Date on the stored side.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import app.util.DateConverter

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.order.PickupOrderRepo
import ru.sylalio.lanmenix.core.db.model.order.PickupOrderRealm

class PickupOrderDbMapper : RepoDbMapperFacade<PickupOrderRepo, PickupOrderRealm> {
    override fun map(entity: PickupOrderRealm): PickupOrderRepo {
        return PickupOrderRepo(
            pickupPointId = entity.pointId,
            pickupDate = DateConverter.toLocalDateTime(entity.date),
            id = entity.id
        )
    }

    /**
     * Uses toDate, the counterpart of the toLocalDateTime call in map.
     */
    override fun mapDb(data: PickupOrderRepo): PickupOrderRealm {
        return PickupOrderRealm().apply {
            id = data.id
            pointId = data.pickupPointId
            date = DateConverter.toDate(data.pickupDate)
        }
    }
}
