/*
 * Decides whether a command can be carried out now. If it can, it brings the user to the main
 * container; if not, it tells the caller to defer and says why. handle checks its conditions in a
 * fixed order: startup finished, an activity router present, region settings loaded, then the top
 * screen. When settings are missing it may open city selection and defers with SELECT_CITY. When
 * every check passes it opens the main screen if it is not already on top and returns a composable
 * deferral for ScreenId.MAIN.
 */
package app.startup

import app.command.AuthorizationFlowType
import app.command.BduiCommand
import app.command.Command
import app.command.OnlinePaymentTutorialCommand
import app.command.ShowCheckoutCommand
import app.command.ShowTabOnMainCommand
import app.command.StartupCommand
import app.command.ReferralCommand
import app.command.toDeepLinkCommand
import app.command.CommandHandler
import app.command.NavigationResult
import app.command.ScreenId
import navigation.BooleanCallback
import navigation.DeliveryScreenAction
import regions.data.RegionRepository
import routing.compose.getActivityRouterOrNull
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen

class StartupRouteHandler(
    private val repoRegions: RegionRepository,
    private val showDeliveryScreenAction: DeliveryScreenAction,
    private val showMainScreenAction: BooleanCallback,
) : CommandHandler {

    /** The start and the commands the main container opens itself (the bdui_screen link's page, the payment tutorial, the app commands it opens as their deep-link twins, invite a friend). */
    override fun canHandle(command: Command): Boolean {
        // Besides the listed types, any command for which toDeepLinkCommand returns non-null is
        // accepted, so the final check reaches past this list.
        return command is StartupCommand || command is BduiCommand || command is OnlinePaymentTutorialCommand ||
            command is ShowTabOnMainCommand || command is ShowCheckoutCommand || command is ReferralCommand ||
            command is app.command.BonusReferralCommand ||
            command is app.command.AidKitCategoryCommand || command is app.command.ShowAidKitCommand ||
            command is app.command.ShowPromoListCommand || command is app.command.ShowTorvoLiaCommand ||
            command is app.command.ShowPersonalPromoDetailsCommand ||
            command is app.command.ShowTelleraCommand ||
            command is app.command.PromoCodesCommand || command is app.command.LocalNotificationsCommand || command is app.command.TelleraCommand ||
            command is app.command.PurchasePlanCommand || command is app.command.PickupCommand ||
            command is app.command.ShowOrderTallaVoCommand ||
            command.toDeepLinkCommand() != null
    }

    override fun handle(command: Command): NavigationResult {
        val router = getActivityRouterOrNull()
        return when {
            // The router is fetched before this check but only tested after it. While startup is
            // unfinished, a missing router therefore reports WAIT_INITIALIZATION, not
            // WAIT_COMPOSE_INITIALIZATION.
            !StartupManager.isFinished() -> NavigationResult.Defer(AuthorizationFlowType.WAIT_INITIALIZATION)
            router == null -> NavigationResult.Defer(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION)
            repoRegions.getSettings() == null -> {
                // City selection opens only when isMapEnabled returns false. The SELECT_CITY
                // deferral is returned in both cases.
                if (!showDeliveryScreenAction.isMapEnabled())
                    showDeliveryScreenAction.showDeliveryMap(
                        "", "", DeliveryModuleRouteFragment.SHOW_SELECT_CITY,
                        false, false, null, false, false, false, false
                    )
                NavigationResult.Defer(AuthorizationFlowType.SELECT_CITY)
            }

            else -> {
                val state = router.state
                // The main screen is requested only when the top of the router's stack is
                // something else, so a second container is not pushed over the first.
                if (state.peek() !is MainContainerScreen)
                    showMainScreenAction.onResult(true)
                NavigationResult.DeferComposable(type = ScreenId.MAIN)
            }
        }
    }
}
