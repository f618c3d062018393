package app.pickuppoints.cache

import app.user.model.SavedAddress
import delivery.model.DeliveryIntervals
import delivery.model.PickupInfo
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

/**
 * Delivery intervals for an address and pickup points for the cart, as DeliveryIntervalRepository
 * gives them. The Kotlin form of DeliveryIntervalSource.java (its decompiled suspend interface),
 * with the names the implementation overrides.
 */
interface DeliveryIntervalSource {
    suspend fun loadDeliveryIntervals(savedAddress: SavedAddress): ResultData<DeliveryIntervals>

    /** The search radius sent with every later interval request. */
    fun setRadius(radius: Double?)

    suspend fun requestPickupPoints(items: List<IntervalCartItemApi>): ResultData<List<PickupInfo>>

    suspend fun fetchDeliveryIntervals(savedAddress: SavedAddress): ResultData<DeliveryIntervals>

    suspend fun requestPickupPointsFlagged(flagged: Boolean): ResultData<List<PickupInfo>>
}
