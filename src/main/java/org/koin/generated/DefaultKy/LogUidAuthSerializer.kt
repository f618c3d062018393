/*
 * Analytics event payload for log UID authentication, written with kotlinx.serialization under
 * explicit field names and a fixed class-level serial name.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault makes auth_type and event_category be written even at their defaults, including a
 * null event_category; eventName and the other defaults follow the format's setting, and typeFront
 * has no default, so decoding fails without it.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.LogUIDAuth")
data class LogUIDAuth(
    @EncodeDefault
    @SerialName("auth_type")
    val authType: String = "SID_Auth log Uid",
    @SerialName("type_front")
    val typeFront: String,
    @EncodeDefault
    @SerialName("event_category")
    val eventCategory: String? = null,
    @SerialName("channel")
    val channel: String? = null,
    @SerialName("partnerName")
    val partnerName: String? = null,
    @SerialName("sdkVersion")
    val sdkVersion: String? = null,
    @SerialName("clientId")
    val clientId: String? = null,
    @SerialName("logUid")
    val logUID: String? = null,
    @SerialName("auth_loguid")
    val authLogUID: String? = null,
    @SerialName("eventName")
    val eventName: String = "SID_Auth log uid",
)
