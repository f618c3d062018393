/*
 * A serializable error-event record that fills in the SID, app and ELK defaults and reports a
 * fixed event name through AuthErrorInfo.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class PopupErrorEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val eventCategory: String? = "ELK",
): AuthErrorInfo {

    override val eventName: String = "SID_ELK_Popup Error"

    /**
     * Fixes typeFront and sdkVersion, and leaves authType and eventCategory at their defaults.
     */
    constructor(
        eventType: String,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        clientId: String?,
    ) : this(
        typeFront = "app",
        eventType = eventType,
        channel = channel,
        logUid = logUid,
        partnerName = partnerName,
        sdkVersion = "android_1.8.3",
        clientId = clientId,
    )
}
