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
    override val eventName: String = "SID Login Blocked"

    /**
     * The whole object serialized to JSON, so every field, including nulls, appears in it.
     */
    override fun toJson(): String {
        return super.toJson()
    }

    override fun toMap(): Map<String, Any?> {
        return super.toMap()
    }
}
