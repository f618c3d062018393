package app.auth.autologout

/** The access pair the authorization plugin sends and refreshes. */
data class TokenPair(
    val accessToken: String,
    val refreshToken: String,
) {
    /** The Authorization header value this pair stands for. */
    val tokenId: String get() = "Bearer $accessToken"
}
