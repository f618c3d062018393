/*
 * Serializable delivery feedback with a mark, a comment, the chosen reasons and an id under the
 * JSON key reason_id; no field has a default.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryFeedback(
    val reasons: List<String>,
    @SerialName("reason_id")
    val reasonId: String,
    val comment: String,
    val mark: Int
)
