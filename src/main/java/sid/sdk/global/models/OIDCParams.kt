package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * To hold all the common values for the OIDC server calls
 */
@Serializable
class OIDCParams (
    val scope: String,
    val clientId: String,
    val state: String,
    val nonce: String,
    val redirectUri: String,
    val codeChallenge: String?,
    val codeChallengeMethod: String?
)
