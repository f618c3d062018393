/*
 * Serializable request body that sends a customer's feedback on one checked-out order, identified
 * by its order id.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so decoding accepts a body with any of these fields absent.
 */
@Serializable
data class PostCheckoutFeedbackRequestApi(
    val orderId: String = "",
    val reasons: List<Int> = emptyList(),
    val mark: Int = 0,
    val feedback: Boolean = false,
    val comment: String = ""
) : NetworkModel
