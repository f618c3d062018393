/*
 * Builds the pickup payment request. The pickup point id and date form the pickup body, and each
 * cart item goes through the shared IntervalCartItemMapper in order, as in the delivery payments
 * request.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.order.PickupPaymentsRequestRepo
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPaymentsRequestBody

class PickupPaymentsRequestMapper(
    private val intervalCartItemMapper: IntervalCartItemMapper
): RepoNetworkMapper<PickupPaymentsRequestRepo, PickupPaymentsRequestApi>{

    override fun mapDto(data: PickupPaymentsRequestRepo) = PickupPaymentsRequestApi(
        pickup = PickupPaymentsRequestBody(data.pickupPointId, data.pickupDate),
        cartItems = data.cartItems.map { intervalCartItemMapper.mapDto(it) }
    )
}
