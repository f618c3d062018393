/*
 * Holds one offer analytics event as a kotlinx-serializable data class: only the snake_case fields
 * get explicit wire names, the others keep their property names, and defaults fill the auth type,
 * front type and category when a caller leaves them out.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The analytics event of a personal-offer card or slider (AnalyticModels.OffersEvent; fields in OffersEventSerializer's order). */
@Serializable
@SerialName("sid.sdk.global.analytics.models.AnalyticModels.OffersEvent")
data class OffersEvent(
    @SerialName("event_type") val eventType: String,
    @SerialName("auth_type") val authType: String = "SID",
    @SerialName("type_front") val typeFront: String = "app",
    val channel: String? = null,
    val clientId: String? = null,
    val logUid: String? = null,
    val sdkVersion: String? = null,
    val partnerName: String? = null,
    @SerialName("event_category") val eventCategory: String? = "ELK",
    @SerialName("widget_type") val widgetType: String? = null,
    @SerialName("widget_name") val widgetName: String? = null,
    val side: String? = null,
    val value: String? = null,
) : AuthErrorInfo {
    /**
     * Set in the body rather than the constructor, so it is the same for every event, and copy()
     * and equals() ignore it.
     */
    override val eventName: String = "SID_ELK_Offers widget"
}
