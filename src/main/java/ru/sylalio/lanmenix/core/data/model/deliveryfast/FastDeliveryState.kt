/*
 * Holds a serializable fast-delivery state (status, zone id, optional delivery time, timestamp)
 * and derives yes/no checks from the status alone.
 */
package ru.sylalio.lanmenix.core.data.model.deliveryfast

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus

@Serializable
data class FastDeliveryState(
    val status: FastDeliveryStatus = FastDeliveryStatus.NONE,
    @SerialName("zone_id") val zoneId: String = "",
    @SerialName("delivery_time") val deliveryTime: FastDeliveryTime? = null,
    @Contextual
    var timestamp: Date = Date(),
) : RepoModel {
    /**
     * NONE and DISABLED give false; every other status gives true.
     */
    fun isAvailableForUserAddress() = when (status) {
        FastDeliveryStatus.DISABLED, FastDeliveryStatus.NONE -> false
        else -> true
    }

    /**
     * Unlike the check above, NONE counts as enabled here; only DISABLED gives false.
     */
    fun isFastDeliveryEnabled() = status != FastDeliveryStatus.DISABLED

    fun isWorkingForUser() = status == FastDeliveryStatus.UP
}
