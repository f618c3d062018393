/*
 * Opens the authorization container screen by pushing it onto the activity router. Each entry
 * point picks an IncomingAuth variant: direct login, deep-link login or phone confirmation. A
 * tab's sign-in request goes through showLoginWithOptions with a command that shows that tab
 * again. That command is parked in the CommandRouter as pending under the AUTHORIZATION flow
 * before the screen is pushed.
 */
package app.auth3

import app.command.AuthorizationFlowType
import app.command.Command
import app.command.ShowTabOnMainCommand
import app.navigation.tab.TabRouter
import auth.AuthNavigator as TabAuthNavigator
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.enums.Source
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.auth.container.AuthorizationContainerScreen
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import navigation.AuthNavigator
import app.router.CommandRouter
import app.router.DeepLink2
import app.router.DeepLinks

class DeepLinkAuthNavigator(
    private val deepLinkFlow: CommandRouter,
) : AuthNavigator, TabAuthNavigator {
    /**
     * Sign-in asked for from a tab: the login container opens as for a plain login, and the tab at
     * returnTabIndex is shown again once the login is done.
     */
    override fun open(tabRouter: TabRouter, isRegistration: Boolean, returnTabIndex: Int, source: Source) {
        showLoginWithOptions(
            loginReferral = loginReferral(source),
            command = ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.fromOrdinal(returnTabIndex)),
        )
    }

    /**
     * Only builds the screen for a direct login and does not push it, so showing it is up to the
     * caller.
     */
    override fun createScreen(source: Source): Screen =
        AuthorizationContainerScreen(IncomingAuth.DirectAuth(loginReferral(source)))

    /**
     * Only Source.PROFILE maps to the PROFILE referral; every other source gets DEFAULT.
     */
    private fun loginReferral(source: Source) =
        if (source == Source.PROFILE) LoginReferral.PROFILE else LoginReferral.DEFAULT

    override fun showLogin(loginReferral: LoginReferral) {
        val incomingAuth = IncomingAuth.DirectAuth(loginReferral)
        findActivityRouter().state.push(AuthorizationContainerScreen(incomingAuth))
    }

    override fun showLoginWithOptions(
        loginReferral: LoginReferral,
        deepLink: DeepLink2?,
        fallbackDeepLink: DeepLink2?,
        command: Command?,
        isOpenFromNotify: Boolean,
    ) {
        // The pending command is stored before the screen is pushed; a null command leaves the
        // router's pending state untouched.
        if (command != null) {
            deepLinkFlow.setPending(command, AuthorizationFlowType.AUTHORIZATION)
        }
        // Because && binds tighter than ||, the fallback becomes the unknown-screen link in two
        // cases: a notification open with no fallback, or any OFFER referral even when a fallback
        // was given. For example, DEFAULT, not from a notification and a null fallback stays null.
        val safeFallbackDeepLink =
            if (isOpenFromNotify && fallbackDeepLink == null ||
                loginReferral == LoginReferral.OFFER
            ) {
                DeepLinks.openUnknownScreen()
            } else {
                fallbackDeepLink
            }

        val incomingAuth = IncomingAuth.DeepLinkAuth(
            loginReferral = loginReferral,
            authDeepLink = deepLink,
            deferredDeepLink = safeFallbackDeepLink,
            isOpenFromNotify = isOpenFromNotify,
        )
        findActivityRouter().state.push(AuthorizationContainerScreen(incomingAuth))
    }

    override fun showPhoneConfirmation(
        phone: String,
        phoneConfirmationMode: AuthModulePhoneConfirmationMode
    ) {
        val incomingAuth = IncomingAuth.ConfirmationAuth(phone, phoneConfirmationMode)
        findActivityRouter().state.push(AuthorizationContainerScreen(incomingAuth))
    }
}
