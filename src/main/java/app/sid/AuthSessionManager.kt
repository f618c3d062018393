package app.sid

import sid.sdk.init.SID

/** The SSO "logout" action. */
class AuthSessionManager {

    fun logout() {
        SID.Login.logout()
    }
}
