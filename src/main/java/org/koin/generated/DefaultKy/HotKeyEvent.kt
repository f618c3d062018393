/*
 * Serializable event record with the auth type, front type and category preset. Only eventType
 * must be given, and every event has the same fixed name.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
internal data class HotKeyEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val widgetCount: String? = null,
    val value: String? = null,
    val widgetNumber: String? = null,
    val widgetTitle: String? = null,
    val elementName: String? = null,
    val eventCategory: String? = "ELK",
) : AuthErrorInfo {
    /**
     * Declared in the body, so it is not a constructor parameter and cannot be set per event.
     */
    override val eventName: String = "SID_ELK_HotKeys widget"
}
