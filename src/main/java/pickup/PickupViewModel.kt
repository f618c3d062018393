/*
 * Turns pickup-screen actions into one-off events or state updates, starting from a default
 * PickupState. handleAction is the single entry point. Selecting a point may log analytics and
 * then always emits an open event. Loaded info is forwarded unchanged as an event. Checkout
 * updates recompute two flags on the current state.
 */
package pickup

import analytics3.ParamPair
import analytics4.AnalyticsTracker
import analytics4.AnalyticsManager
import app.mvi.StateViewModel
import cart.offers.AvcInteractor
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import pickup.contract.PickupAction
import pickup.contract.PickupEvent
import pickup.contract.PickupState
import ru.sylalio.lanmenix.core.model.enums.metabase.PickupScreenType

internal class PickupViewModel(
    private val avcInteractor: AvcInteractor,
    private val logger: AnalyticsManager,
) : StateViewModel<PickupState, PickupAction, PickupEvent>(PickupState()) {

    override fun handleAction(action: PickupAction) {
        when (action) {
            is PickupAction.OrderPickupSelected -> onOrderPickupSelected(
                action.pickupPoint,
                action.pickupInfo
            )

            is PickupAction.PickupInfoLoaded -> emitValue(
                PickupEvent.ShowInfo(action.info)
            )

            is PickupAction.UpdateCheckout -> updateState { toCheckoutState(action, this) }
        }
    }

    private fun onOrderPickupSelected(pickupPoint: PickupPoint, pickupInfo: PickupInfo?) {
        // Tracking happens only when pickup info came with the selection; the open event below is
        // emitted either way.
        if (pickupInfo != null) {
            // The event goes only to AnalyticsTracker and is sent immediately; is_on_map always
            // carries the LIST title here.
            logger.trackCategoryEvent(
                category = "order_pickup",
                arrayOf(ParamPair("pharmacy_selected"), ParamPair("is_on_map", PickupScreenType.LIST.title)),
                includeOnlyTrackers = listOf(AnalyticsTracker::class),
                isImmediate = true,
            )
        }
        emitValue(PickupEvent.OpenPickupPoint(pickupPoint))
    }

    /**
     * The count is read again on every update. Example: destination CHECKOUT with a total count of
     * 3 sets both flags true. Any other destination with a count of 0 sets both false.
     */
    private fun toCheckoutState(
        action: PickupAction.UpdateCheckout,
        state: PickupState
    ) = state.copy(
        checkoutEnabled = action.destination == CheckoutEntryPoint.CHECKOUT,
        avcAvailable = avcInteractor.getTotalCount() > 0,
    )
}
