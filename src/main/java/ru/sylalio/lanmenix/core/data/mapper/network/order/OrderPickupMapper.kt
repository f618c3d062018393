package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.order.PickupOrderRepo
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupOrderApi

/**
 * Pickup point id goes out as pharmacyId and pickup date as deliveryTime.
 */
class OrderPickupMapper : RepoNetworkMapper<PickupOrderRepo, PickupOrderApi> {

    override fun mapDto(data: PickupOrderRepo) = PickupOrderApi(
        pharmacyId = data.pickupPointId, deliveryTime = data.pickupDate
    )
}
