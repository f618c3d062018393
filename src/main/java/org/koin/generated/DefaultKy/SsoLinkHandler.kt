/*
 * Handles an SSO result token. A non-empty token becomes the app token and widgets refresh. Then
 * the last replayed link event, if there is one, goes through a token check: a token reset or
 * failed login forces a check on that link, otherwise the ordinary app-token check runs with a
 * callback.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.launch
import sid.sdk.global.models.LinkInformation
import sid.sdk.init.SID

class SsoLinkHandler(private val state: SessionViewModel) : (String?) -> Unit {
    override fun invoke(token: String?) {
        // Null and empty tokens both count as a failed login.
        val isLoginFailed: Boolean = token.isNullOrEmpty()

        if (!isLoginFailed) {
            SID.Settings.setMainSettings(appToken = token)
            SID.ELK.updateWidgets()
        }

        val tokenValidityChecker: AppTokenValidityChecker = state.appTokenInteractor
        val ramStorage = state.uiRamStorage as ElkCustomElementRegistry
        val linkInfo: LinkInformation? = ramStorage.linkEvents.replayCache.lastOrNull()
        // Collection is launched on the IO scope on every call, failed logins included.
        ramStorage.coroutineScopes.ioScope.launch { ramStorage.collect() }

        if (linkInfo != null) {
            val option = if (isLoginFailed) SsoOption.LOGIN_FAILURE else SsoOption.DEFAULT
            val callback = LinkCallback(tokenValidityChecker, option)
            // resetAppTokenIfNeeded is evaluated first, so any reset happens even when login
            // failed.
            val handled = tokenValidityChecker.resetAppTokenIfNeeded() || option == SsoOption.LOGIN_FAILURE

            if (handled) {
                val tokenUseCase = tokenValidityChecker.appTokenToTransitUseCase
                tokenUseCase.checkAppTokenWithBlock(
                    force = true,
                    linkInformation = linkInfo,
                    onLink = callback,
                )
            } else {
                DiLogger2.log("APP_TOKEN", "goToPartnerSSO")
                val checkAppTokenUseCase = tokenValidityChecker.checkAppTokenUseCase
                val result = AppTokenCallback(tokenValidityChecker, linkInfo, callback)
                checkAppTokenUseCase.invoke(
                    result = result,
                )
            }
        }
    }
}
