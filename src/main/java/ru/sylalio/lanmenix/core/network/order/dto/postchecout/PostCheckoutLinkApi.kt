/*
 * Describes a serializable link with id, text and a url string; any key missing from the payload
 * decodes to an empty string.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutLinkApi(
    val id: String = "",
    val text: String = "",
    val url: String = "",
) : NetworkModel
