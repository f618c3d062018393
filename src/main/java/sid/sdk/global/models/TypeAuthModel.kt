package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * How a login was carried out; [type] is the value sent as the auth_type query parameter.
 */
@Serializable
enum class TypeAuthModel(val type: String) {
    APP_2_APP("app2app"),
    APP_2_WEB("app2web"),
    OIDC_2_APP("oidc2app"),
    OIDC_2_WEB("oidc2web"),
}
