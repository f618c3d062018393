package app.pickuppoints.cache

import app.user.model.SavedAddress
import delivery.model.DeliveryIntervals
import delivery.model.PickupInfo
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

/**
 * Delivery intervals for an address and pickup points for the cart, as DeliveryIntervalRepository
 * gives them. The Kotlin form of DeliveryIntervalSource.java (its decompiled suspend interface), with
 * its names and members, so Kotlin can call it.
 */
interface DeliveryIntervalSource {
    suspend fun getPickupDates(refresh: Boolean = false): ResultData<List<PickupInfo>>

    suspend fun getPickupDatesByIds(list: List<IntervalCartItemApi>): ResultData<List<PickupInfo>>

    suspend fun getPickupDatesForDate(savedAddress: SavedAddress): ResultData<DeliveryIntervals>

    suspend fun loadPickupDatesForPoint(savedAddress: SavedAddress): ResultData<DeliveryIntervals>

    /** The amount sent with every later interval request. */
    fun setAmount(amount: Double?)
}
