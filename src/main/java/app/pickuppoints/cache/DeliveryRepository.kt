package app.pickuppoints.cache

import app.listeners.BaseListener
import delivery.model.DeliveryIntervals
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi

/**
 * Pickup points, delivery intervals and the pickup/address choices kept for the order. The Kotlin
 * form of DeliveryRepository.java (its decompiled suspend interface), with the members
 * DeliveryRepositoryImpl implements.
 */
interface DeliveryRepository : BaseListener {
    fun resetPickupSelection()

    fun clearSavedItems()

    suspend fun fetchPickupPoints(request: PickupPointsRequestApi, forceRefresh: Boolean = false): ResultData<List<PickupInfo>>

    suspend fun fetchFilteredPickupPoints(api: PickupPointsRequestApi, orderIds: List<Int>, forceRefresh: Boolean = false): ResultData<List<PickupInfo>>

    suspend fun getPickupPointById(orderId: Int): PickupPoint?

    suspend fun getPickupOrderId(): Int

    fun clearCartData()

    fun clearAllData()

    fun addPickupPointId(orderId: Int)

    fun getSelectedAddress(): String

    suspend fun fetchERecipeResult(): Result<Boolean>

    suspend fun saveOrderIds(orderIds: List<Int>, bypassCache: Boolean = false): Result<List<PickupPoint>>

    fun setSelectedAddress(address: String)

    suspend fun refreshPickupCarts(): Result<List<PickupPoint>>

    suspend fun fetchDeliveryIntervals(api: IntervalRequestApi): ResultData<DeliveryIntervals>

    suspend fun fetchPickupPointsData(forceRefresh: Boolean): ResultData<List<PickupPoint>>

    fun getCacheSize(): Int

    suspend fun fetchDeliveryIntervalsCached(api: IntervalRequestApi): ResultData<DeliveryIntervals>

    fun setSelectedCity(city: String)

    fun getSelectedRegion(): String

    fun setSelectedOrderId(orderId: Int)

    /** Remembers the payment type (its id) last chosen with pickup, and with courier delivery. */
    fun savePickupPaymentType(paymentTypeId: Int)

    fun saveDeliveryPaymentType(paymentTypeId: Int)

    override fun clear()
}
