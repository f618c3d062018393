package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The analytics event of a sign-in result (AnalyticModels.AuthResult; fields in AuthResultSerializer's order). */
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.AuthResult")
data class AuthResultModel(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    val result: String? = null,
    val errorDescription: String? = null,
    @SerialName("event_category")
    val eventCategory: String? = null,
    override val eventName: String = "SID Auth Result",
) : AuthErrorInfo
