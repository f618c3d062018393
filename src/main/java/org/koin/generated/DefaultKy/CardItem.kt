package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a click on an ELK element does: show a native dialog, open a partner SSO link, a deep link,
 * a web page, or send a callback. Blank fields count as absent.
 */
@Serializable
data class CardItem(
    @SerialName("dialogId") val dialogId: String? = null,
    @SerialName("sso") val ssoModel: SsoLink? = null,
    @SerialName("deepLink") val deepLink: String? = null,
    @SerialName("webUrl") val webUrl: String? = null,
    @SerialName("callback") val callback: String? = null,
    @SerialName("trackingEnabled") val trackingEnabled: Boolean? = null,
    @SerialName("isAdaptive") val isAdaptive: Boolean? = null,
    val isIconTint: Boolean? = null,
    val handledByFlow: Boolean = false,
) {
    fun copyWithAdaptive(adaptive: Boolean): CardItem = copy(isAdaptive = adaptive)

    /** A partner SSO link with the partner's client id, color ("#RRGGBB") and where to open it. */
    @Serializable
    data class SsoLink(
        @SerialName("webLink") val webLink: String? = null,
        @SerialName("clientId") val clientId: String? = null,
        @SerialName("partnerColor") val partnerColor: String? = null,
        @SerialName("openIn") val openIn: String? = null,
    )
}
