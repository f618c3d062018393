/*
 * Serializable analytics event describing a native web view authentication step; only eventType
 * must be supplied, and the rest take defaults or null.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Пакет для работы с аналитикой
 */
@Serializable
public data class NativeWebViewForAuth(
    @SerialName("authType") public val authType: String = "SID",
    @SerialName("typeFront") public val typeFront: String = "app",
    @SerialName("channel") public val channel: String? = null,
    @SerialName("partnerName") public val partnerName: String? = null,
    @SerialName("sdkVersion") public val sdkVersion: String? = null,
    @SerialName("clientId") public val clientId: String? = null,
    @SerialName("screenType") public val screenType: String? = null,
    @SerialName("finalEvent") public val finalEvent: String? = null,
    @SerialName("eventType") public val eventType: String,
    @SerialName("eventCategory") public val eventCategory: String? = "webView",
) : AuthErrorInfo {
    /**
     * Same for every instance and, being outside the primary constructor, ignored by the data
     * class's equals, hashCode, copy and toString.
     */
    override val eventName: String = "SID_Auth native"
}
