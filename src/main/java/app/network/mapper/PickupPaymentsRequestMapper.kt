package app.network.mapper

import delivery.model.PickupPaymentsRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import app.cart.model.CartItemWithOffer
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestBody

/**
 * intervalCartItemMapper must produce IntervalCartItemApi for each cart item, or the cast throws.
 */
class PickupPaymentsRequestMapper(
    private val intervalCartItemMapper: RepoNetworkMapper<CartItemWithOffer, IntervalCartItemApi>
): RepoNetworkMapper<PickupPaymentsRequest, PickupPaymentsRequestApi> {

    /**
     * Only the pickup point and date go into params; cart lines and the total go at the top level.
     */
    fun toApi(data: PickupPaymentsRequest): PickupPaymentsRequestApi {
        return PickupPaymentsRequestApi(
            pickup = PickupPaymentsRequestBody(
                pickupPointId = data.pickupPointId,
                pickupDate = data.pickupDate
            ),
            cartItems = data.cartItems.map { intervalCartItemMapper.mapDto(it) },
            totalSum = data.totalOrderSum
        )
    }

    /**
     * Throws ClassCastException for any model other than PickupPaymentsRequest.
     */
    override fun mapDto(data: PickupPaymentsRequest): PickupPaymentsRequestApi = toApi(data)
}
