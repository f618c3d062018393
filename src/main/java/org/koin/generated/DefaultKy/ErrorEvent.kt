/*
 * Serializable analytics error event with fixed auth and front types and optional context fields,
 * exposed through the AuthErrorInfo interface.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ErrorEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val errorType: String?,
    val channel: String? = null,
    val logUid: String?= null,
    val partnerName: String?= null,
    val sdkVersion: String? = null,
    val clientId: String?= null,
    val eventCategory: String? = "ELK",
) : AuthErrorInfo {
    /**
     * Declared in the class body with a fixed initializer, so every instance reports the same
     * screen name whichever constructor is used.
     */
    override val eventName: String = "SID_Error screen"

    // Fills in the fixed auth type, front type, SDK version and event category.
    constructor(
        eventType: String,
        errorType: String?,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        clientId: String?,
    ) : this("SID", "app", eventType, errorType, channel, logUid, partnerName, "android_1.8.3", clientId, "ELK")
}
