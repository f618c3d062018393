/*
 * Declares the suspend calls the checkout uses, each reporting through a Result. Three of them
 * take the CartInitialRepo draft, and three look up pickup points by map rectangle, by a list of
 * ids or near a position.
 */
package app.flow4

import app.cart2.CartCoordinatesRepo
import app.cart2.CartInitialRepo
import app.delivery.model.DeliveryMethods
import app.order.model.OrderInfo
import app.pharmacy.model.PickupPointsMapRepo
import app.pharmacy.model.PickupPointsRepo
import app.payment.model.DeliveryIntervals
import app.pharmacy.model.PharmacyRepo

/**
 * The new cart's checkout side: delivery methods, payments, order info and pickup points for an
 * order draft.
 */
interface CartStorageConfig {

    suspend fun getDeliveryMethod(cart: CartInitialRepo): Result<DeliveryMethods>

    suspend fun getPayments(cart: CartInitialRepo): Result<DeliveryIntervals>

    suspend fun getOrderInfo(cart: CartInitialRepo): Result<OrderInfo>

    /**
     * The rectangle is given by its left-top and right-bottom corners within city cityId;
     * epharmacyIds may be null.
     */
    suspend fun getPickupPointsMap(
        cityId: String,
        leftTop: CartCoordinatesRepo,
        rightBottom: CartCoordinatesRepo,
        epharmacyIds: List<String>?,
    ): Result<PickupPointsMapRepo>

    suspend fun getPickupPointsByIds(pharmacyIds: List<String>): Result<List<PharmacyRepo>>

    suspend fun getPickupPoints(
        epharmacyIds: List<String>?,
        gps: CartCoordinatesRepo?,
        distance: Int,
        limit: Int,
    ): Result<PickupPointsRepo>
}
