/*
 * Holds optional open, close and interval values, all defaulting to null so absent fields still
 * deserialize.
 */
package ru.sylalio.lanmenix.core.data.model.deliveryfast

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import delivery.model.Interval
@Serializable
data class FastDeliveryTime(
    val open: String? = null,
    val close: String? = null,
    val interval: Interval? = null,
) : RepoModel
