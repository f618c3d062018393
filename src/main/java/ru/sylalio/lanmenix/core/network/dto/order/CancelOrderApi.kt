/*
 * Serializable payload pairing order and client ids with a mark, reason strings and a comment;
 * three properties use snake_case keys.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because cancellation defaults to true, default Json settings leave it out of encoded output.
 */
@Serializable
data class CancelOrderApi(
    @SerialName("order_id") val orderId: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("with_reasons") val withReason: Boolean,
    val mark: Int,
    val reasons: List<String>,
    val comment: String,
    val cancellation: Boolean = true
)
