package org.koin.generated.DefaultKy

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель для Другой авторизации.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.OtherAuth")
data class OtherAuth(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val authService: String? = null,
    val successAuth: String? = null,
    val isUserNew: String? = null,
    @EncodeDefault
    @SerialName("event_category")
    val eventCategory: String? = null,
    val eventName: String = "Other Authorization"
)
