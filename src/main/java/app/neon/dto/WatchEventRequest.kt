/*
 * Serializable request body for a watch event, holding an event key, a payload list, identifiers
 * and context such as time, client details, categories and location. All properties are private,
 * so only the serializer and the hand-written equals, hashCode and toString read them. Each of
 * those three methods covers the same thirteen properties.
 */
package app.neon.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized names differ from several property names (locationId is "city_id", pageSku is
 * "page_sku"). The defaults let decoding succeed when a key is absent.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.neon.data.network.dto.NeonEventRequest")
class WatchEventRequest(
    @SerialName("key")
    private var key: String = "",
    @SerialName("map")
    private var map: List<NeonEventPayload> = emptyList(),
    @SerialName("neon_id")
    private var neonId: String? = null,
    @SerialName("time")
    private val time: Long? = null,
    @SerialName("remoteIp")
    private val remoteIp: String? = null,
    @SerialName("userAgent")
    private val userAgent: String? = null,
    @SerialName("category")
    private val category: List<String>? = null,
    @SerialName("location")
    private val location: List<String>? = null,
    @SerialName("city_id")
    private val locationId: Int = 0,
    @SerialName("page_sku")
    private var pageSku: Int? = null,
    @SerialName("ssId")
    private var ssId: String? = null,
    @SerialName("session_id")
    private var sessionId: String? = null,
    @SerialName("external_id")
    private var externalId: Int? = null,
) {

    /**
     * Structural equality over every property; the lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchEventRequest) return false

        if (key != other.key) return false
        if (map != other.map) return false
        if (neonId != other.neonId) return false
        if (time != other.time) return false
        if (remoteIp != other.remoteIp) return false
        if (userAgent != other.userAgent) return false
        if (category != other.category) return false
        if (location != other.location) return false
        if (locationId != other.locationId) return false
        if (pageSku != other.pageSku) return false
        if (ssId != other.ssId) return false
        if (sessionId != other.sessionId) return false
        if (externalId != other.externalId) return false

        return true
    }

    /**
     * Matches equals: equal requests give equal hashes. A null property adds 0, and Int properties
     * add their own value. Each step multiplies by 31 and wraps on Int overflow.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + map.hashCode()
        result = 31 * result + (neonId?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (remoteIp?.hashCode() ?: 0)
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + locationId
        // A null pageSku and a pageSku of 0 hash the same, but equals still tells them apart.
        result = 31 * result + (pageSku ?: 0)
        result = 31 * result + (ssId?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (externalId ?: 0)
        return result
    }

    /**
     * The label is "NeonEventRequest", not the Kotlin class name.
     */
    override fun toString(): String {
        return "NeonEventRequest(key=$key, map=$map, neonId=$neonId, time=$time, remoteIp=$remoteIp, userAgent=$userAgent, category=$category, location=$location, locationId=$locationId, pageSku=$pageSku, ssId=$ssId, sessionId=$sessionId, externalId=$externalId)"
    }

}
