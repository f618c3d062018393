/*
 * Translates between ContactlessState and the block's ContactlessViewState in both directions,
 * case for case, so Hidden, Disabled, and Enabled with its checked flag come back unchanged after
 * a round trip.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless

/** The contactless switch of the A/B courier block. */
sealed class ContactlessViewState {
    object HiddenState : ContactlessViewState()
    object DisabledState : ContactlessViewState()
    data class EnabledState(val checked: Boolean) : ContactlessViewState()
}

fun ContactlessState.toViewState(): ContactlessViewState = when (this) {
    ContactlessState.Hidden -> ContactlessViewState.HiddenState
    ContactlessState.Disabled -> ContactlessViewState.DisabledState
    is ContactlessState.Enabled -> ContactlessViewState.EnabledState(checked)
}

/** Shows [state] on the switch. */
fun ABTestContactlessDeliveryView.setState(state: ContactlessViewState) = renderViewState(
    when (state) {
        // The switch renders from ContactlessState, so the view state is mapped back before
        // renderViewState.
        ContactlessViewState.HiddenState -> ContactlessState.Hidden
        ContactlessViewState.DisabledState -> ContactlessState.Disabled
        is ContactlessViewState.EnabledState -> ContactlessState.Enabled(state.checked)
    }
)
