/*
 * Works like the DEFAULT SSO opener but passes SsoOption.RE_LOGIN, so openSsoLink gets the
 * re-login option for the constructor's activity and link information.
 */
package sid.sdk.init

import androidx.fragment.app.FragmentActivity
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.SsoOption
import sid.sdk.global.models.LinkInformation

internal class SIDAppTokenGoToPartnerSSOReLogin(
    private val activity: FragmentActivity,
    private val information: LinkInformation,
) : () -> Unit {
    override fun invoke() {
        SsoLinkOpener.openSsoLink(
            activity,
            information,
            SsoOption.RE_LOGIN,
        )
    }
}
