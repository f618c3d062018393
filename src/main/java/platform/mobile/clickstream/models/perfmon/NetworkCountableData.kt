/*
 * Holds a network performance sample's nullable numeric measurements and device resource readings;
 * every field defaults to null, so a missing value stays distinguishable from zero.
 */
package platform.mobile.clickstream.models.perfmon

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCountableData(
    var requestSize: Long? = null,
    var requestTime: Long? = null,
    var responseSize: Long? = null,
    var responseTime: Long? = null,
    var duration: Long? = null,
    var connectionTime: Long? = null,

    var ramFree: Long? = null,
    var diskFree: Long? = null,
    var cpuUsed: Long? = null
)
