package sid.sdk.global.models

import serialization2.p_2

/**
 * To hold all the common values for the OIDC server calls
 */
@p_2
internal class OIDCParams (
    val scope: String,
    val clientId: String,
    val state: String,
    val nonce: String,
    val redirectUri: String,
    val codeChallenge: String?,
    val codeChallengeMethod: String?
)
