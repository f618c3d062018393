/*
 * Holds a serializable delivery window: open and close as raw strings plus an Interval, all
 * nullable and defaulting to null.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.FastDeliveryTime")
data class FastDeliveryTime(
    val open: String? = null,
    val close: String? = null,
    val interval: Interval? = null
) : RepoModel
