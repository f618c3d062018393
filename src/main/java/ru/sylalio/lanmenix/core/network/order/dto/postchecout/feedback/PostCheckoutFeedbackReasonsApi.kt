/*
 * Serializable wrapper holding a list of reason entries, each an id and title.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutFeedbackReasonsApi(
    val orderMakeReasons: List<PostCheckoutFeedbackReasonItemApi> = emptyList()
) : NetworkModel
