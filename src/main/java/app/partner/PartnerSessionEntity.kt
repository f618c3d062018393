/*
 * Holds a partner session's state, nonce, redirect URIs and optional code-challenge values.
 */
package app.partner

data class PartnerSessionEntity(
	val state: String,
	val nonce: String,
	val redirectUri: String,
	val redirectUriCustomTabs: String?,
	val codeChallenge: String?,
	val codeChallengeMethod: String?,
)
