/*
 * Declares the checkout server calls as suspend functions returning a kotlin Result. Order info,
 * payment types and delivery methods all take the same CartInitialApi that the cart's initCheckout
 * returns; pickup points have separate list and map requests.
 */
package app.network.cart

import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.OrderInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapRequestApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapResponseApi

/** The checkout API of the app server (v4): pickup points, order info, payment types, delivery methods; CheckoutNetworkApi implements it. */
interface CheckoutApi {
    /**
     * Each request parameter in this interface is nullable, so a call may be made with no request
     * body.
     */
    suspend fun fetchPickupPoints(request: PickupPointsListRequestApi?): Result<PickupPointsListResponseApi>

    suspend fun fetchOrderInfo(request: CartInitialApi?): Result<OrderInfoApi>

    suspend fun fetchPaymentTypes(request: CartInitialApi?): Result<PaymentsApi>

    suspend fun fetchPickupPointsMap(request: PickupPointsMapRequestApi?): Result<PickupPointsMapResponseApi>

    /**
     * This is the only call here that adds a flag, isDefaultAuthorized, beside the request.
     */
    suspend fun fetchDeliveryMethods(request: CartInitialApi?, isDefaultAuthorized: Boolean): Result<DeliveryMethodApi>
}
