/*
 * Turns a login entity into the SID login URI by passing its scopes, URI scheme, login hint and
 * all partner session fields to SID.Login.createLoginUri.
 */
package app.sid2

import android.net.Uri
import app.partner.UriForLoginEntity
import sid.sdk.init.SID

class LoginUriBuilder {
    /**
     * Passes the partner session fields separately, unchanged from the params.
     */
    fun buildLoginUri(entity: UriForLoginEntity): Uri {
        // Every value goes to a named parameter, so the order of the arguments here does not
        // matter.
        return SID.Login.createLoginUri(
            scope = entity.authScopes,
            state = entity.partnerSession.state,
            nonce = entity.partnerSession.nonce,
            redirectUri = entity.partnerSession.redirectUri,
            customTabRedirectUri = entity.partnerSession.redirectUriCustomTabs,
            codeChallenge = entity.partnerSession.codeChallenge,
            codeChallengeMethod = entity.partnerSession.codeChallengeMethod,
            uriScheme = entity.uriScheme,
            loginHint = entity.loginHint,
        )
    }
}
