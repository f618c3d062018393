package platform.mobile.clickstream.models.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.mobile.clickstream.models.AnalyticsProperty

/** One clickstream event as it is sent in a request's "data" list. */
@Serializable
data class AnalyticsData(
    val eventType: String? = null,
    val geoLatitude: String? = null,
    val geoLongitude: String? = null,
    val cellularProvider: String? = null,
    val batteryLevel: String? = null,
    val connectionType: String? = null,
    val internalIp: String? = null,
    val wifiName: String? = null,
    val properties: MutableList<AnalyticsProperty> = mutableListOf(),
    val category: String? = null,
    val eventAction: String = "",
    val value: String? = null,
) {
    /** The id of the stored row this event was read from (0 until it is stored); not sent. */
    @Transient
    var syntheticId: Long = 0
}
