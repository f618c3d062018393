/*
 * Builds the network request for pickup payments. The pickup point id and pickup date form the
 * pickup body, and the total order sum is sent as totalSum. Conversion runs only from repository
 * to network.
 */
package app.network.mapper

import delivery.model.PickupPaymentsRequestRepo as PickupPaymentsRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import app.cart.model.CartItemWithOffer
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestBody

/**
 * The request (PickupPaymentsRequestRepo) carries its cart lines already as IntervalCartItemApi.
 */
class PickupPaymentsRequestMapper(
    private val intervalCartItemMapper: RepoNetworkMapper<CartItemWithOffer, IntervalCartItemApi>
): RepoNetworkMapper<PickupPaymentsRequest, PickupPaymentsRequestApi> {

    /**
     * Fields are copied by name with no defaults or null handling. The cart lines list is passed
     * on as the same list instance, not as a copy.
     */
    fun toApi(data: PickupPaymentsRequest): PickupPaymentsRequestApi {
        return PickupPaymentsRequestApi(
            pickup = PickupPaymentsRequestBody(
                pickupPointId = data.pickupPointId,
                pickupDate = data.pickupDate
            ),
            // The request already carries its cart lines in the API form.
            cartItems = data.cartItems,
            totalSum = data.totalOrderSum
        )
    }

    override fun mapDto(data: PickupPaymentsRequest): PickupPaymentsRequestApi = toApi(data)
}
