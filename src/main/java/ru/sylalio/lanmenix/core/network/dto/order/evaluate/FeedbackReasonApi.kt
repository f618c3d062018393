/*
 * Serializable feedback reason: a title plus an id under the JSON key reason_id.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackReasonApi(
    @SerialName("reason_id")
    val id: String,
    val title: String
)
