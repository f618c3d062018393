package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The analytics event of one sign-in attempt (AuthAnalyticsReporter.sendAuthEvent): where it ran and whether it passed. */
@Serializable
data class AnalyticAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val errorType: String? = null,
    val passed: Boolean = false,
    @SerialName("event_category")
    val eventCategory: String? = "AUTH",
) : AuthErrorInfo {
    override val eventName: String = "SID_Auth"
}
