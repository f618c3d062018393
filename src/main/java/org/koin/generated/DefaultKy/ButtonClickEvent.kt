package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The analytics event of a tap on the sign-in button (AnalyticModels.ButtonClick; fields in ButtonClickSerializer's order). */
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.ButtonClick")
data class ButtonClickEvent(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    @SerialName("auth_type")
    val authType: String? = null,
    @SerialName("event_category")
    val eventCategory: String? = null,
    override val eventName: String = "SID Login Click",
) : AuthErrorInfo
