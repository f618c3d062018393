package app.subscription

import app.mvi.ScopedDelegate
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import subscription.ui.ClickLambda
import subscription.ui.SubscriptionAction
import subscription.ui.ToggleState

/** The cart's subscription toggle model (SubscriptionViewModel), as the cart screen and CartStartupModule take it. */
interface CartViewModel : ScopedDelegate {
    val state: StateFlow<ToggleState>
    val events: SharedFlow<EventWrapper<ClickLambda>>

    fun handleAction(action: SubscriptionAction)
}
