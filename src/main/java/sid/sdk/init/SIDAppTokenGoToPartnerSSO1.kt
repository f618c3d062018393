/*
 * Opens the partner SSO link from the given activity with the DEFAULT option; each invocation
 * reuses the constructor's activity and link information.
 */
package sid.sdk.init

import androidx.fragment.app.FragmentActivity
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.SsoOption
import sid.sdk.global.models.LinkInformation

internal class SIDAppTokenGoToPartnerSSO(
    private val activity: FragmentActivity,
    private val information: LinkInformation,
) : () -> Unit {
    override fun invoke() {
        SsoLinkOpener.openSsoLink(
            activity,
            information,
            SsoOption.DEFAULT,
        )
    }
}
