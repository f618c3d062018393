/*
 * Bundles cart items with their pickup info into one value that kotlinx.serialization can encode
 * and decode.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi

/**
 * Missing fields decode as empty lists, and the explicit serial name stays the same whatever the
 * Kotlin package.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.PickupInfoWrapper")
data class PickupInfoWrapper(
    val cartItems: List<IntervalCartItemApi> = emptyList(),
    val pickupInfo: List<PickupInfo> = emptyList()
)
