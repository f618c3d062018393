/*
 * Serializable analytics event for opening the browser during SID authentication, with default
 * auth type, front type and category.
 */
package org.koin.generated.DefaultKy

@kotlinx.serialization.Serializable
data class OpenWebViewForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val isDefaultColor: String? = null,
    val eventCategory: String? = "AUTH",
) : AuthErrorInfo {
    override val eventName: String = "SID_AUTH open browser"
    /**
     * Both overrides only forward to the AuthErrorInfo default implementations.
     */
    override fun toJson(): String {
        return super.toJson()
    }

    override fun toMap(): Map<String, Any?> {
        return super.toMap()
    }
}
