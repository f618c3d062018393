/*
 * Groups login inputs: client id, scopes, partner session, custom-tabs flag, optional hint and
 * scheme.
 */
package app.partner

data class UriForLoginEntity(
	val clientId: String,
	val openInCustomTabs: Boolean,
	val loginHint: String?,
	val partnerSession: PartnerSessionEntity,
	val uriScheme: String?,
	val authScopes: String,
)
