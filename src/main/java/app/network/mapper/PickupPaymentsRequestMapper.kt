package app.network.mapper

import delivery.model.PickupPaymentsRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestBody

/**
 * intervalCartItemMapper must produce IntervalCartItemApi for each cart item, or the cast throws.
 */
class PickupPaymentsRequestMapper(
    private val intervalCartItemMapper: RepoNetworkMapper
): RepoNetworkMapper {

    /**
     * Only the pickup point and date go into params; cart lines and the total go at the top level.
     */
    fun toApi(data: PickupPaymentsRequest): PickupPaymentsRequestApi {
        return PickupPaymentsRequestApi(
            params = PickupPaymentsRequestBody(
                pickupPointId = data.pickupPointId,
                pickupDate = data.pickupDate
            ),
            products = data.cartItems.map { intervalCartItemMapper.mapDto(it) as IntervalCartItemApi },
            price = data.totalOrderSum
        )
    }

    /**
     * Throws ClassCastException for any model other than PickupPaymentsRequest.
     */
    override fun mapDto(model: RepoModel): NetworkModel = toApi(model as PickupPaymentsRequest)
}
