/*
 * Serializable post-checkout model holding a status, a main block, sections, a summary, order
 * items and three boolean flags.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so decoding tolerates missing keys, which yield empty values or
 * false.
 */
@Serializable
data class PostCheckoutApi(
    public val status: String = "",
    public val main: PostCheckoutMainApi = PostCheckoutMainApi(),
    public val sections: List<PostCheckoutSectionApi> = emptyList(),
    public val summary: PostCheckoutSummaryApi = PostCheckoutSummaryApi(),
    public val orderItems: List<PostCheckoutOrderItemApi> = emptyList(),
    public val tallavo: Boolean = false,
    public val subscription: Boolean = false,
    public val feedback: Boolean = false
) : NetworkModel
