/*
 * Serializable post-checkout content combining icon, title and text strings with lists of links
 * and buttons; every field defaults to empty, so missing keys still deserialize.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import api.models.LinkApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutMainApi(
    val icon: String = "",
    val title: String = "",
    val text: String = "",
    val links: List<LinkApi> = listOf(),
    val buttons: List<PostCheckoutButtonApi> = listOf()
) : NetworkModel
