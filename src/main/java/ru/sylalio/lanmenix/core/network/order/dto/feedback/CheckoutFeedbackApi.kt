/*
 * Serializable network model carrying a client's feedback on an order: reasons, comment and mark,
 * with snake_case wire names.
 */
package ru.sylalio.lanmenix.core.network.order.dto.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * withReasons defaults to reasons.isNotEmpty(), so an empty list yields false unless it is passed
 * explicitly.
 */
@Serializable
data class CheckoutFeedbackApi(
    @SerialName("order_id") val orderId: Int,
    @SerialName("client_id") val clientId: Int,
    val reasons: List<String>,
    val comment: String,
    val mark: Int,
    @SerialName("with_reasons") val withReasons: Boolean = reasons.isNotEmpty(),
    @SerialName("need_for_client") val needForClient: Boolean = false,
) : NetworkModel
