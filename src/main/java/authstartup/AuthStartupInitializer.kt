package authstartup

import app.command.AuthorizationFlowType
import app.command.Command
import app.command.CommandHandler
import app.command.NavigationResult
import app.command.OAuthDeepLinkCommand
import app.command.ScreenId
import app.command.ShowReferralCommand
import app.router.CommandRouter
import navigation.AuthNavigator
import navigation.DeliveryScreenAction
import regions.data.RegionRepository
import routing.compose.getActivityRouterOrNull
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.di.StartupManager

/**
 * The "auth" command handler: a sign-in link (ShowReferralCommand) opens the login container with
 * its referral, deep link and the command to run after login; the OAuth return link
 * (OAuthDeepLinkCommand) goes to the login container already open. Like the start-up route, it
 * waits for start-up, for the activity router and for a chosen city first.
 */
class AuthStartupInitializer(
    private val repoRegions: RegionRepository,
    @Suppress("UNUSED_PARAMETER") router: CommandRouter,
    private val authNavigator: AuthNavigator,
    private val showDeliveryScreenAction: DeliveryScreenAction,
) : CommandHandler {

    override fun canHandle(command: Command): Boolean =
        command is ShowReferralCommand || command is OAuthDeepLinkCommand

    override fun handle(command: Command): NavigationResult {
        val activityRouter = getActivityRouterOrNull()
        return when {
            !StartupManager.isFinished() -> NavigationResult.Defer(AuthorizationFlowType.WAIT_INITIALIZATION)
            activityRouter == null -> NavigationResult.Defer(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION)
            repoRegions.getSettings() == null -> {
                if (!showDeliveryScreenAction.isMapEnabled()) {
                    showDeliveryScreenAction.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
                }
                NavigationResult.Defer(AuthorizationFlowType.SELECT_CITY)
            }
            // The login container reads its own channel: the OAuth answer, or a repeated sign-in
            // link while it is open.
            command is OAuthDeepLinkCommand || activityRouter.state.peek()?.key == LOGIN_CONTAINER_KEY ->
                NavigationResult.DeferComposable(type = ScreenId.AUTHORIZATION)
            command is ShowReferralCommand -> {
                authNavigator.showLoginWithOptions(
                    loginReferral = command.referral,
                    deepLink = command.deepLink,
                    command = command.next,
                )
                NavigationResult.Success
            }
            else -> NavigationResult.Success
        }
    }

    private companion object {
        /** AuthorizationContainerScreen.key */
        const val LOGIN_CONTAINER_KEY = "AuthorizationContainerScreen"
    }
}
