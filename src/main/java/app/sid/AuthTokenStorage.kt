package app.sid

import android.content.Context
import android.net.Uri
import sid.sdk.init.SID

/** The SSO "login to Custom Tabs" action. */
class AuthTokenStorage {

    /** False when the SDK did not open the login in Custom Tabs. */
    fun startLogin(context: Context, uri: Uri): Boolean = SID.Login.loginWithIDToCustomTab(context, uri)
}
