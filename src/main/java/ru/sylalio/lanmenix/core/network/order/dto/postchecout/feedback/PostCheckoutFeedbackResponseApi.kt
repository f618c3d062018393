/*
 * Serializable reply to a post-checkout feedback request.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The status defaults to an empty string when the reply omits it.
 */
@Serializable
data class PostCheckoutFeedbackResponseApi(
    val status: String = ""
) : NetworkModel
