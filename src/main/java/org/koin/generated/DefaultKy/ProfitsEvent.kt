/*
 * Serializable analytics event record with a fixed event name, implementing AuthErrorInfo.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Only eventType must be supplied. authType, typeFront and eventCategory have defaults, and every
 * other field defaults to null.
 */
@Serializable
public data class ProfitsEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val elementName: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val status: String? = null,
    val isAdaptive: String? = null,
    val eventCategory: String? = "ELK"
) : AuthErrorInfo {
    /**
     * Both conversions delegate to the AuthErrorInfo defaults.
     */
    override fun toJson(): String {
        return super.toJson()
    }

    override fun toMap(): Map<String, Any?> {
        return super.toMap()
    }

    override val eventName: String = "SID_ELK_Profits widget"
}
