package sid.sdk.auth.model

/**
 * Result of a SID login read from the redirect: the auth code on success, the error otherwise.
 */
class SIDResultModel {
    var isSuccess: Boolean? = null
    var state: String? = null
    var nonce: String? = null
    var authCode: String? = null
    var errorCode: String? = null
    var errorDescription: String? = null
}
