/*
 * An authentication result for a failed sign-in, carrying only an error description.
 */
package app.auth2

data class SidAuthFailure(
    val errorDescription: String,
) : AuthenticationResult
