/*
 * Serializable order rating payload; order, client and flag properties map to snake_case JSON
 * keys.
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If omitted, withReasons comes from reasons, so an empty list gives false; needForClient defaults
 * to false.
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
