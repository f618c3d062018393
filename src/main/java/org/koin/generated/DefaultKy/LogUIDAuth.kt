package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Defaults mark an app-side SID auth event in the AUTH category; the nullable ids are filled per
 * event.
 */
@Serializable
internal data class LogUIDAuth(
    private val authType: String = "SID",
    private val typeFront: String = "app",
    private val eventCategory: String? = "AUTH",
    private val channel: String? = null,
    private val partnerName: String? = null,
    private val sdkVersion: String? = null,
    private val clientId: String? = null,
    private val logUID: String? = null,
    private val authLogUID: String? = null,
) : AuthErrorInfo {
    // Serialized with the other fields, but left out of equals/hashCode/toString
    private val logTag: String = "SID_Auth log uid"

    override val eventName: String get() = logTag

    override fun toMap(): Map<String, Any?> = super.toMap()

    /**
     * The JSON form of the whole object.
     */
    override fun toJson(): String = super.toJson()
}
