package org.koin.generated.DefaultKy

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Event for opening web view in authorization.
 *
 * @property authType Authorization type.
 * @property typeFront Interface type.
 * @property channel Uri Host.
 * @property logUid Log identifier.
 * @property partnerName Partner's app package name.
 * @property sdkVersion SDK version.
 * @property clientId Client identifier.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.OpenWebViewForAuth")
public data class OpenWebViewForAuth(
    @SerialName("auth_type")
    @EncodeDefault
    public val authType: String = "",
    @SerialName("type_front")
    @EncodeDefault
    public val typeFront: String = "",
    @SerialName("channel")
    public val channel: String? = null,
    @SerialName("logUid")
    public val logUid: String? = null,
    @SerialName("partnerName")
    public val partnerName: String? = null,
    @SerialName("sdkVersion")
    public val sdkVersion: String? = null,
    @SerialName("clientId")
    public val clientId: String? = null,
    @SerialName("is_default_color")
    public val isDefaultColor: String? = null,
    @SerialName("event_category")
    @EncodeDefault
    public val eventCategory: String? = null,
    @SerialName("eventName")
    public val eventName: String = "SID_AUTH open browser",
) : AnalyticsEvent
