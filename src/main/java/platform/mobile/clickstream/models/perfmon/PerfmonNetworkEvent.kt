/*
 * Builds a network performance event by splitting its constructor arguments between two holders:
 * NetworkUncountableData for text and device state, NetworkCountableData for numeric measurements.
 * Most overridden and extra properties read and write straight through to one of these holders, so
 * each value has a single store. Equality and hashing look only at the two holders. Serialization
 * is handed to PerfmonNetworkEventSerializer rather than generated.
 */
package platform.mobile.clickstream.models.perfmon

import kotlinx.serialization.Serializable
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.base.BaseEventData

@Serializable(with = PerfmonNetworkEventSerializer::class)
class PerfmonNetworkEvent(
    client: String,
    path: String = "",
    host: String,
    requestType: String,
    responseCode: String = "0",
    timeStart: String,
    timeEnd: String,
    exception: String = "",
    message: String = "",
    comment: String = "",
    requestSize: Long? = null,
    requestTime: Long? = null,
    responseSize: Long? = null,
    responseTime: Long? = null,
    duration: Long? = null,
    connectionTime: Long? = null
) : BaseEventData() {

    /**
     * Stored on the event itself, not in either holder, so it is not compared by equals or
     * hashCode.
     */
    override var properties: MutableList<AnalyticsProperty> = mutableListOf()
    /**
     * Stored locally, like properties, so two events differing only in wifiName still compare
     * equal.
     */
    override var wifiName: String? = null

    // Remaining fields keep NetworkUncountableData's own defaults
    val uncountable = NetworkUncountableData(
        client = client,
        path = path,
        host = host,
        requestType = requestType,
        responseCode = responseCode,
        timeStart = timeStart,
        timeEnd = timeEnd,
        exception = exception,
        message = message,
        comment = comment
    )
    /**
     * The constructor cannot take ramFree, diskFree or cpuUsed, so they start null until set
     * through the accessors below.
     */
    val countable = NetworkCountableData(requestSize, requestTime, responseSize, responseTime, duration, connectionTime)

    override var batteryLevel: String? get() = uncountable.batteryLevel; set(v) { uncountable.batteryLevel = v }
    override var cellularProvider: String? get() = uncountable.cellularProvider; set(v) { uncountable.cellularProvider = v }
    override var connectionType: String? get() = uncountable.connectionType; set(v) { uncountable.connectionType = v }

    /**
     * Writes go into countable, so a value set after construction takes part in equality and
     * hashing.
     */
    var cpuUsed: Long? get() = countable.cpuUsed; set(v) { countable.cpuUsed = v }
    var diskFree: Long? get() = countable.diskFree; set(v) { countable.diskFree = v }

    /**
     * Read-only here, so the event type comes only from what uncountable holds.
     */
    override val eventType: String get() = uncountable.eventType
    var foreground: Boolean get() = uncountable.foreground; set(v) { uncountable.foreground = v }

    override var geoLatitude: String? get() = uncountable.geoLatitude; set(v) { uncountable.geoLatitude = v }
    override var geoLongitude: String? get() = uncountable.geoLongitude; set(v) { uncountable.geoLongitude = v }
    override var internalIP: String? get() = uncountable.internalIP; set(v) { uncountable.internalIP = v }
    
    var internet: Boolean get() = uncountable.internet; set(v) { uncountable.internet = v }
    var ramFree: Long? get() = countable.ramFree; set(v) { countable.ramFree = v }
    var vpn: Boolean get() = uncountable.vpn; set(v) { uncountable.vpn = v }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is PerfmonNetworkEvent) return false
        // A mismatched hash ends the check early before the field-by-field comparisons.
        if (other.hashCode() != hashCode()) return false
        return uncountable == other.uncountable && countable == other.countable
    }

    /**
     * Summed holder hashes keep equal events hashing equal; the Int sum may wrap on overflow
     * without harm.
     */
    override fun hashCode(): Int = uncountable.hashCode() + countable.hashCode()
}
