/*
 * Serializable feedback reason; the id property is bound to the JSON key reason_id.
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackReasonApi(
    @SerialName("reason_id")
    val id: String,
    @SerialName("title")
    val title: String,
)
