/*
 * Request body for cancelling an order, serialized with kotlinx.serialization, where SerialName
 * maps snake_case JSON keys onto the Kotlin properties.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * By kotlinx default, cancellation is left out of the encoded JSON while it equals true unless
 * encodeDefaults is enabled.
 */
@Serializable
data class CancelOrderApi(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("client_id")
    val clientId: String,
    @SerialName("with_reasons")
    val withReason: Boolean,
    val mark: Int,
    val reasons: List<String>,
    val comment: String,
    val cancellation: Boolean = true,
    @SerialName("service_comment")
    val serviceComment: String,
)
