/*
 * Serializable post-checkout feedback title model; every field has a default, so absent JSON keys
 * decode as zero, empty or false.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutFeedbackTitleApi(
    val mark: Int = 0,
    val title: String = "",
    val showReasons: Boolean = false,
    val feedback: Boolean = false,
) : NetworkModel
