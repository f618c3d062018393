package app.auth2

/** A sign-in SDK login that ended with an authorization [code] for the backend exchange. */
data class SidAuthSuccess(
    val code: String,
) : AuthenticationResult
