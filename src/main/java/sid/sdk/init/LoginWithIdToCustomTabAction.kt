/*
 * Starts a login from a URI meant for a Custom Tab, after logging the URI under LOGIN_CONTEXT.
 * With new auth, the Custom Tabs use case does the work and its Boolean is returned. Otherwise the
 * legacy manager either opens an auth browser for the OIDC modes or runs startLogin and reports
 * true.
 */
package sid.sdk.init

import android.content.Context
import android.net.Uri
import org.koin.generated.DefaultKy.DiLogger2
import org.koin.generated.DefaultKy.SIDLoginManager
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel

internal class LoginWithIdToCustomTabAction(
    private val context: Context,
    private val uri: Uri,
) : () -> Boolean {
    override fun invoke(): Boolean {
        DiLogger2.log("LOGIN_CONTEXT", "LoginWithCustomTab - uri - $uri")
        return if (SID.Login.isNewAuth) {
            SID.Login.authInitializer.interactor.loginWithSIDToCustomTabsUseCase.invoke(context, uri)
        } else {
            val manager = SID.Login.manager
            if (manager.authMode == TypeAuthModel.OIDC_2_APP || manager.authMode == TypeAuthModel.OIDC_2_WEB) {
                // State and nonce are copied from the query onto the manager before the browser
                // opens; either becomes null if the query lacks it.
                manager.expectedState = uri.getQueryParameter("state")
                manager.nonce = uri.getQueryParameter("nonce")
                // Both OIDC modes are recorded as OIDC_2_APP, and that type is sent in the auth
                // model event after the app token is deleted.
                manager.authType = TypeAuthModel.OIDC_2_APP
                manager.sidAppTokenHolder.deleteAppToken()
                manager.getLoginCallbacks().sendAuthModelEvent(manager.authType)

                // Outside the production stand the scheme, host and path come from the configured auth URL
                val finalUri = if (manager.standName != StandName.PROM) {
                    // Only scheme, authority and path are replaced, so the original query,
                    // including state and nonce, is kept.
                    val newUri = uri.buildUpon()
                    val targetUrl = Uri.parse(SIDLoginManager.authConfig.storeConfig.oidcWebUrl).buildUpon().build()
                    newUri.scheme(targetUrl.scheme)
                    newUri.encodedAuthority(targetUrl.authority)
                    newUri.encodedPath(targetUrl.path)
                    newUri.build()
                } else {
                    uri
                }

                manager.openAuthBrowser(context, finalUri)
            } else {
                manager.startLogin(context, uri)
                true
            }
        }
    }
}
