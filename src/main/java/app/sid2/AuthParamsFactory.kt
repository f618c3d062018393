/*
 * Builds a new partner session for login. It uses random UUID strings for state and nonce, and
 * takes two redirect URIs from DeepLinkParser, each built from a different app source and
 * deep-link path.
 */
package app.sid2

import app.router.DeepLinkParser
import app.partner.PartnerSessionEntity
import deeplink.AppSource
import deeplink.DeepLinkPath
import java.util.UUID

class AuthParamsFactory {
    private fun oauthSberKey(): String {
        return DeepLinkParser.createUri(
            packageName = AppSource.LANMENIX,
            deepLinkPath = DeepLinkPath.OAUTH_SBER
        ).toString()
    }

    private fun oauthCustomTabsKey(): String {
        return DeepLinkParser.createUri(
            packageName = AppSource.EAPTEKASBER,
            deepLinkPath = DeepLinkPath.OAUTH_CUSTOM_TABS_ID
        ).toString()
    }

    fun createAuthParams(): PartnerSessionEntity {
        // A new random UUID is made on each call, so each session gets its own state string,
        // separate from the nonce.
        val tokenCodeVerifier = UUID.randomUUID().toString()
        val nonce = UUID.randomUUID().toString()
        val oauthSberKey = oauthSberKey()
        val oauthCustomTabsKey = oauthCustomTabsKey()

        // The two trailing positional arguments are passed as null.
        return PartnerSessionEntity(
            state = tokenCodeVerifier,
            nonce = nonce,
            redirectUri = oauthSberKey,
            redirectUriCustomTabs = oauthCustomTabsKey,
            null,
            null,
        )
    }
}
