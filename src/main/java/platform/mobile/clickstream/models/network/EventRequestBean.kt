/*
 * Packages analytics events with meta and profile into a serializable request body whose JSON and
 * id list follow the data list.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.meta.ClickstreamProfile

@Serializable
data class EventRequestBean(
    @SerialName("meta") override val meta: ClickstreamProfile,
    @SerialName("profile") override val profile: ClickstreamProfile,
    @SerialName("data") val data: List<AnalyticsData> = listOf()
) : RequestBean() {

    override val json: String
        get() = Json.encodeToString(this)

    /**
     * One id per event, in list order; empty data gives an empty list.
     */
    override val ids: List<Long>
        get() = data.map { it.syntheticId }
}
