package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Serializable analytics event; eventType has no default, so the primary constructor needs it, and
 * the other defaults fill absent fields on decoding.
 */
@Serializable
internal data class RootShow(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val eventCategory: String? = "ELK"
): AuthErrorInfo{
    // Declared in the body so it stays out of equals, hashCode and toString
    override val eventName: String = "SID_ELK_Profile screen"

    /**
     * Secondary constructor fixes eventType to "Show", so callers build a show event without
     * naming its type.
     */
    constructor(
        authType: String,
        typeFront: String,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        widgetName: String?,
        widgetType: String?,
        eventCategory: String?,
    ) : this(
        authType = authType,
        typeFront = typeFront,
        eventType = "Show",
        channel = channel,
        logUid = logUid,
        partnerName = partnerName,
        sdkVersion = sdkVersion,
        clientId = clientId,
        widgetName = widgetName,
        widgetType = widgetType,
        eventCategory = eventCategory
    )

    /**
     * Both outputs come from the shared AuthErrorInfo helpers, keeping this class in the same format as
     * other AuthErrorInfo events.
     */
    override fun toJson(): String = super.toJson()

    override fun toMap(): Map<String, Any?> = super.toMap()
}
