/*
 * Holds a serializable snapshot of fast-delivery status, zone and delivery time, with flags
 * derived from the status; by default the status is NONE, the zone id is empty, there is no time
 * and the timestamp is the creation moment.
 */
package delivery.model

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.FastDeliveryState")
data class FastDeliveryState(
    val status: FastDeliveryStatus = FastDeliveryStatus.NONE,
    @SerialName("zone_id") val zoneId: String = "",
    @SerialName("delivery_time") val deliveryTime: FastDeliveryTime? = null,
    @Contextual var timestamp: Date = Date()
) : RepoModel {
    /**
     * NONE counts as unavailable here but as enabled in isEnabled.
     */
    val isAvailable get() = status != FastDeliveryStatus.DISABLED && status != FastDeliveryStatus.NONE
    val isUp get() = status == FastDeliveryStatus.UP
    val isEnabled get() = status != FastDeliveryStatus.DISABLED
}
