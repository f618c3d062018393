package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Legal link for checkout (id + name + url).
 */
@Serializable
data class CheckoutLegalLinkApi(
    @SerialName("id") val linkId: String = "",
    @SerialName("name") val linkName: String = "",
    @SerialName("url_mobile") val linkUrl: String = "",
) : NetworkModel
