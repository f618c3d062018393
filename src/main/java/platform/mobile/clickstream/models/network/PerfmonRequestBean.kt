/*
 * Bundles the two profiles with performance network events and timing events into one serializable
 * request whose json property encodes the whole object with its generated serializer.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEventSerializer
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

@Serializable
data class PerfmonRequestBean(
        override val meta: ClickstreamProfile,
        override val profile: ClickstreamProfile,
        val network: List<
                @Serializable(with = PerfmonNetworkEventSerializer::class)
                PerfmonNetworkEvent> = emptyList(),
        val timings: List<TimingEvent> = emptyList(),
) : RequestBean() {
    /**
     * Only network event ids are reported here; timing ids are reachable solely through
     * timingEventIds.
     */
    override val ids: List<Long> get() = networkIds
    override val json: String get() = Json.encodeToString(serializer(), this)
    val networkIds get() = network.map { it.syntheticId }
    val timingEventIds get() = timings.map { it.syntheticId }

    /**
     * Either list suffices, so no network events but one timing gives true.
     */
    fun isNotEmpty(): Boolean {
        return network.isNotEmpty() || timings.isNotEmpty()
    }
}
