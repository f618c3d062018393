/*
 * Serializable network model carrying order and client ids, reasons, a comment and a mark, with
 * snake_case keys for the multiword fields.
 */
package ru.sylalio.lanmenix.core.network.dto.order.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * withReasons defaults to whether reasons is non-empty, so an empty list gives false, and
 * needForClient defaults to false.
 */
@Serializable
data class CheckoutFeedbackApi(
    @SerialName("order_id")
    val orderId: Int,
    @SerialName("client_id")
    val clientId: Int,
    val reasons: List<String>,
    val comment: String,
    val mark: Int,
    @SerialName("with_reasons")
    val withReasons: Boolean = reasons.isNotEmpty(),
    @SerialName("need_for_client")
    val needForClient: Boolean = false,
) : NetworkModel
