package app.auth2

/** What a sign-in attempt through the sign-in SDK ended with (SidAuthFailure and the success kinds). */
sealed interface AuthenticationResult
