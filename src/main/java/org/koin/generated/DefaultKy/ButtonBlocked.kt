package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
internal data class ButtonBlocked(
    val reason: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val eventCategory: String? = "BUTTON"
) : AuthErrorInfo {

    /**
     * Fixed label shared by all blocked-button events, independent of the reason.
     */
    override val eventLabel: String = "SID Login Blocked"

    /**
     * The event name is the whole object serialized to JSON, so every field, including nulls,
     * affects it.
     */
    override fun getEventName(): String {
        return JsonCodec.toJson(this)
    }

    override fun toMap(): Map<String, String?> {
        return JsonCodec.toMap(this)
    }
}
