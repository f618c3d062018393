/*
 * Carries the nullable fields of a button-show event, with eventCategory defaulting to "BUTTON",
 * and reuses the AuthErrorInfo defaults for its JSON and map output.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ButtonShow(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    val eventCategory: String? = "BUTTON"
) : AuthErrorInfo {
    // Serialized, but not part of equals/hashCode/toString
    val screenName: String = "SID Login Show"

    override fun toJson(): String {
        return super.toJson()
    }

    override fun toMap(): Map<String, Any?> {
        return super.toMap()
    }

    /**
     * Every instance gives the same name, because screenName is fixed in the class body.
     */
    override val eventName: String
        get() = this.screenName
}
