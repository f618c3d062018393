/*
 * Packages crash events with meta and profile into a serializable request body that renders itself
 * to JSON and reports its crashes' synthetic ids.
 */
package platform.mobile.clickstream.models.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.meta.ClickstreamProfile

@Serializable
data class CrashRequestBean(
    @SerialName("meta") override val meta: ClickstreamProfile,
    @SerialName("profile") override val profile: ClickstreamProfile,
    @SerialName("data") val data: List<CrashEvent>? = null
) : RequestBean() {

    override val json: String
        get() = Json.encodeToString(this)

    constructor(
        meta: ClickstreamProfile,
        profile: ClickstreamProfile,
        crash: CrashEvent
    ) : this(
        meta = meta,
        profile = profile,
        data = listOf(crash)
    )

    /**
     * With null or empty data this still yields one id, 0, not an empty list.
     */
    override val ids: List<Long>
        get() = if (!data.isNullOrEmpty()) data.map { it.syntheticId } else listOf(0L)

    /**
     * Last crash's synthetic id, so a single-crash bean returns that crash's id; 0 when there is
     * no data.
     */
    val id: Long
        get() = if (!data.isNullOrEmpty()) data.map { it.syntheticId }.last() else 0L
}
