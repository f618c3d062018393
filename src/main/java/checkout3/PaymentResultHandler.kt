/*
 * Handles checkout finish commands by opening the thank-you screen once the app is ready for it.
 * Preconditions are checked in a fixed order: startup finished, an activity router present, region
 * settings loaded. The first unmet one returns a Defer with its wait reason and does not navigate.
 * Once all hold, the handler opens the finish screen for the command's order, or defers to
 * VALTEDOR when that screen is already on top.
 */
package checkout3

import app.command.AuthorizationFlowType
import app.command.CheckoutFinishCommand
import app.command.Command
import app.command.CommandHandler
import app.command.NavigationResult
import app.command.ScreenId
import regions.data.RegionRepository
import navigation.CheckoutFinishNavigator
import navigation.DeliveryScreenAction
import routing.compose.getActivityRouterOrNull
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishContainerScreen
import ru.sylalio.lanmenix.valtedor.container.openCheckoutFinish
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.di.StartupManager

class PaymentResultHandler(
    private val repoRegions: RegionRepository,
    private val showDeliveryScreenAction: DeliveryScreenAction,
    private val showCheckoutFinishScreenAction: CheckoutFinishNavigator
) : CommandHandler {
    override fun canHandle(command: Command): Boolean = command is CheckoutFinishCommand

    override fun handle(command: Command): NavigationResult {
        val router = getActivityRouterOrNull()
        // The router is fetched first but checked second, so an app still starting always defers
        // with WAIT_INITIALIZATION, even when there is no router yet.
        if (!StartupManager.isFinished()) {
            return NavigationResult.Defer(AuthorizationFlowType.WAIT_INITIALIZATION)
        }
        if (router == null) {
            return NavigationResult.Defer(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION)
        }
        if (repoRegions.getSettings() == null) {
            // With no region settings, the city picker opens only when the map isn't already
            // enabled; either way the command defers to SELECT_CITY.
            if (!showDeliveryScreenAction.isMapEnabled()) {
                showDeliveryScreenAction.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
            }
            return NavigationResult.Defer(AuthorizationFlowType.SELECT_CITY)
        }
        val params = command as CheckoutFinishCommand
        // When the finish screen is already current, deferral to VALTEDOR is returned
        // instead of pushing a duplicate.
        if (router.state.peek() !is CheckoutFinishContainerScreen) {
            // The payment type is always SberOnline, built from the command's orderId.
            showCheckoutFinishScreenAction.openCheckoutFinish(
                paymentType = ThankPagePaymentType.SberOnline(params.orderId)
            )
            return NavigationResult.Success

        } else {
            val screenId = ScreenId.VALTEDOR
            return NavigationResult.DeferComposable(screenId)
        }
    }
}
