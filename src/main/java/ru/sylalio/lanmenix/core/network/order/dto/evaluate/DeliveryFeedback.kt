/*
 * Serializable delivery rating payload; the reasonId property is read and written under the JSON
 * key reason_id.
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryFeedback(
    val reasons: List<String>,
    @SerialName("reason_id")
    val reasonId: String,
    val comment: String,
    val mark: Int,
)
