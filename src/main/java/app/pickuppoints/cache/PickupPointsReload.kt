package app.pickuppoints.cache

import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/**
 * The Kotlin declaration of DeliveryRepository.reloadPickupPoints (the Java interface extends this one),
 * so that Kotlin callers may name its argument: a Java method takes no named arguments.
 */
interface PickupPointsReload {
    suspend fun reloadPickupPoints(forceReload: Boolean): ResultData<@JvmSuppressWildcards List<PickupPoint>>
}
