/*
 * Routes a phone-number login URI either to the new-auth phone handler or to the legacy manager's
 * startTelephoneLogin, depending on SID.Login.isNewAuth.
 */
package sid.sdk.init

import android.content.Context
import android.net.Uri

internal class LoginWithTelephoneAction(
    private val context: Context,
    private val uri: Uri,
) : () -> Unit {
    override fun invoke() {
        if (SID.Login.isNewAuth) {
            SID.Login.authInitializer.interactor.loginWithPhoneNumberUseCase
                .handler
                .handlePhoneLoginUri(context, uri)
        } else {
            SID.Login.manager.startTelephoneLogin(context, uri)
        }
    }
}
