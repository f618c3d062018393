/*
 * Starts an SSO link flow from an activity. It refuses to start again while a flow is running,
 * checks the web link for the DEFAULT option, and shows a PlayServicesSheetFragment. It then
 * either checks the app token first or passes the link straight to the transit use case. The
 * inProgress flag is set before the fragment is shown and is cleared by the fragment's
 * presentAppToken callback.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import sid.sdk.global.models.LinkInformation

object SsoLinkOpener {

    fun openSsoLink(
        currentActivity: FragmentActivity,
        linkInformation: LinkInformation,
        openSsoOptions: SsoOption,
    ) {
        // Returns early while an earlier fragment is still presenting, since the flag is cleared
        // only in its presentAppToken callback.
        if (inProgress) {
            return
        }

        // Only DEFAULT needs a web link: a blank or invalid URL posts NoAppTokenEvent and shows
        // nothing, leaving inProgress false.
        if (openSsoOptions == SsoOption.DEFAULT) {
            val url = linkInformation.webLink
            if (url.isBlank() || !URLUtil.isValidUrl(url)) {
                ssoHandler.post(NoAppTokenEvent)
                return
            }
        }

        val fragmentManager: FragmentManager = currentActivity.supportFragmentManager
        val playServicesSheetFragment: PlayServicesSheetFragment = PlayServicesSheetFragment()

        // Set before showing, so a call that arrives while the fragment is up returns at the first
        // check.
        inProgress = true
        playServicesSheetFragment.presentAppToken {
            inProgress = false
        }
        playServicesSheetFragment.show(fragmentManager, MAIN_FRAGMENT_TAG)

        val callback: LinkCallback = LinkCallback(appToken, openSsoOptions)

        // When resetAppTokenIfNeeded returns false and the option isn't LOGIN_FAILURE, the token
        // is checked first and AppTokenCallback carries the same link and callback onward; in
        // every other case the link goes directly to transit.
        if (!appToken.resetAppTokenIfNeeded() && openSsoOptions != SsoOption.LOGIN_FAILURE) {
            DiLogger2.log("APP_TOKEN", "goToPartnerSSO")
            val callBack: AppTokenCallback = AppTokenCallback(appToken, linkInformation, callback)
            appToken.checkAppTokenUseCase.invoke(result = callBack)

            return
        }

        appToken.appTokenToTransitUseCase.invoke(linkInformation, callback)
    }

    private val containerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ResolveServiceAction)

    private val container: EmptyMarker by containerLazy

    /**
     * Resolved once under a lock on first use; the cast then throws ClassCastException if the
     * RamStorage instance isn't a WebLinkEventBus.
     */
    private val ssoHandlerLazy: Lazy<WebLinkEventBus> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RamStorage>() as WebLinkEventBus
    }
    private  val ssoHandler: WebLinkEventBus by ssoHandlerLazy

    internal var inProgress = false

    private const val MAIN_FRAGMENT_TAG = "AppTokenTAG"

    /**
     * The same checker instance is handed to LinkCallback and AppTokenCallback in openSsoLink.
     */
    internal val appTokenLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppTokenValidityChecker>()
    }
    internal val appToken: AppTokenValidityChecker by appTokenLazy
}
