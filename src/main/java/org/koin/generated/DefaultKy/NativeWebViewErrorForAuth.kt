package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Serialized through the AuthErrorInfo helpers for both toJson and toMap, so property names and defaults shape the
 * emitted keys; eventType is the only field without a default.
 */
@Serializable
data class NativeWebViewErrorForAuth constructor(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val finalEvent: String? = null,
    val eventType: String,
    val eventCategory: String? = "webView",
) : AuthErrorInfo {

    // Fills in the fixed auth type, front type, SDK version and event category
    constructor(
        channel: String,
        partnerName: String,
        clientId: String,
        eventType: String,
    ) : this(
        authType = "SID",
        typeFront = "app",
        channel = channel,
        partnerName = partnerName,
        sdkVersion = "android_1.8.3",
        clientId = clientId,
        finalEvent = null,
        eventType = eventType,
        eventCategory = "webView"
    )

    /**
     * Same fixed message for every instance, whatever eventType or channel holds.
     */
    override val eventName: String = "SID_Auth native error"

    override fun toJson(): String = super.toJson()

    override fun toMap(): Map<String, Any?> = super.toMap()
}
