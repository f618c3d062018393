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
 * form of DeliveryRepository.java (its decompiled suspend interface), with its names and members,
 * so Kotlin can call it; the payment-type pair is kept for the checkout.
 */
interface DeliveryRepository : BaseListener {
    fun clearDates()

    fun clearSelection()

    suspend fun loadPickupPoints(request: PickupPointsRequestApi, forceReload: Boolean = false): ResultData<List<PickupInfo>>

    suspend fun getPickupPointDetails(pickupPointId: Int): PickupPoint?

    suspend fun getPickupDatesByIds(request: PickupPointsRequestApi, list: List<Int>, forceReload: Boolean = false): ResultData<List<PickupInfo>>

    suspend fun getDeliveryIntervals(): Result<Boolean>

    fun refresh()

    fun reset()

    fun selectPickupPoint(pickupPointId: Int)

    fun getSelectedCity(): String

    suspend fun getPickupPoints(): Result<List<PickupPoint>>

    suspend fun getPickupPointsByIds(list: List<Int>, forceReload: Boolean = false): Result<List<PickupPoint>>

    fun setCity(city: String)

    suspend fun getSelectedPickupPoint(): Int

    suspend fun getIntervals(request: IntervalRequestApi): ResultData<DeliveryIntervals>

    suspend fun reloadPickupPoints(forceReload: Boolean): ResultData<List<PickupPoint>>

    fun getSelectedPointId(): Int

    suspend fun getIntervalsByDate(request: IntervalRequestApi): ResultData<DeliveryIntervals>

    fun setAddress(address: String)

    fun getAddress(): String

    /** Stored as an int pointId, the same type that selectPickupPoint and getSelectedPointId use. */
    fun setSelectedPointId(pointId: Int)

    /** Remembers the payment type (its id) last chosen with pickup, and with courier delivery. */
    fun savePickupPaymentType(paymentTypeId: Int)

    fun saveDeliveryPaymentType(paymentTypeId: Int)

    override fun clear()
}
