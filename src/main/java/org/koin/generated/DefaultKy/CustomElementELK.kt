/*
 * Serializable auth error event whose fields are mostly defaulted or nullable. Its eventName is
 * always the fixed widgetName value, whatever eventType holds.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class CustomElementELK(
    val eventType: String,
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val clientId: String? = null,
    val logUid: String? = null,
    val sdkVersion: String? = null,
    val partnerName: String? = null,
    val eventCategory: String? = "ELK",
    val widgetType: String? = null,
) : AuthErrorInfo {

    // Serialized, but kept out of equals, hashCode and toString
    val widgetName: String = "SID_ELK_Custom widget"

    override val eventName: String get() = widgetName
}
