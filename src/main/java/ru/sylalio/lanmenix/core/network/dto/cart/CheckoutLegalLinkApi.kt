/*
 * Serializable checkout legal link read from JSON keys id, name and url_mobile, where any missing
 * key decodes as an empty string.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CheckoutLegalLinkApi(
    @SerialName("id") val linkId: String = "",
    @SerialName("name") val linkName: String = "",
    @SerialName("url_mobile") val linkUrl: String = ""
) : NetworkModel
