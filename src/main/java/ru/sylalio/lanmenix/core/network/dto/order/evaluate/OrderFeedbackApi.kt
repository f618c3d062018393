/*
 * Serializable payload for an order evaluation: mark, comment, chosen reasons and optional courier
 * or pickup feedback.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * withReasons defaults from reasons, so an empty list yields false unless a value is passed
 * explicitly.
 */
@Serializable
data class OrderFeedbackApi(
    @SerialName("order_id")
    val orderId: Int,
    @SerialName("client_id")
    val clientId: Int,
    val reasons: List<String>,
    val comment: String,
    val mark: Int,
    @SerialName("with_reasons")
    val withReasons: Boolean = reasons.isNotEmpty(),
    val courier: DeliveryFeedback?,
    val pickup: DeliveryFeedback?,
    @SerialName("need_for_client")
    val needForClient: Boolean = false,
)
