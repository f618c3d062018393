/*
 * Serializable entry pairing a numeric reason id with its title text.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutFeedbackReasonItemApi(
    val reasonId: Int = 0,
    val title: String = ""
) : NetworkModel
