package app.sid

import android.content.Context
import android.net.Uri
import sid.sdk.init.SID

/** The SSO "login" action: starts the sign-in for a login URI without Custom Tabs. */
class AuthApiClient {

    fun startLogin(context: Context, uri: Uri) {
        SID.Login.autoAuth(context, uri)
    }
}
