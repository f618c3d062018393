package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.order.PickupOrderRepo
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupOrderApi

/**
 * Pickup point id and pickup date go out unchanged (pickup_point_id, pickup_date).
 */
class OrderPickupMapper : RepoNetworkMapper<PickupOrderRepo, PickupOrderApi> {

    override fun mapDto(data: PickupOrderRepo) = PickupOrderApi(
        pickupPointId = data.pickupPointId, pickupDate = data.pickupDate
    )
}
