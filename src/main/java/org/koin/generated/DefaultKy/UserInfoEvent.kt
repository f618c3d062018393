/*
 * Serializable analytics event for a user-info widget. authType, typeFront and eventCategory have
 * fixed defaults, and only eventType must be supplied. toJson and toMap delegate to the
 * AuthErrorInfo defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val widgetContent: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val avatar: String? = null,
    val elementName: String? = null,
    val eventCategory: String? = "ELK",
) : AuthErrorInfo{
    /**
     * Serialises the whole event on every call.
     */
    override fun toJson(): String = super.toJson()
    override val eventName: String = "SID_ELK_UserInfo widget"
    override fun toMap(): Map<String, Any?> = super.toMap()
    /**
     * Secondary constructor that fills sdkVersion with a fixed version string and keeps the other
     * defaults, so callers pass only the ten fields that vary.
     */
    constructor(
        eventType: String,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        clientId: String?,
        widgetContent: String?,
        widgetName: String?,
        widgetType: String?,
        avatar: String?,
        elementName: String?
    ): this("SID", "app", eventType, channel, logUid, partnerName, "android_1.8.3", clientId, widgetContent, widgetName, widgetType, avatar, elementName, "ELK")
}
