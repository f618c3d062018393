/*
 * Serializable network model holding a list of title entries.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutFeedbackContentApi(
    val titles: List<PostCheckoutFeedbackTitleApi> = emptyList()
) : NetworkModel
