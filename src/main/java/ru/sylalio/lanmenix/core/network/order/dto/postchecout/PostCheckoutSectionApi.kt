/*
 * Carries one post-checkout section from the network: an icon, a title with its color, body text,
 * links and buttons.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import api.models.LinkApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Empty defaults let decoding succeed when the JSON leaves out any of these keys.
 */
@Serializable
data class PostCheckoutSectionApi(
    val icon: String = "",
    val title: String = "",
    val titleColor: String = "",
    val text: String = "",
    val links: List<LinkApi> = emptyList(),
    val buttons: List<PostCheckoutButtonApi> = emptyList()
) : NetworkModel
