package ru.sylalio.lanmenix.valtedor.container

import app.mvi.StateViewModel

/** What the thank pages tell the finish container. */
sealed interface CheckoutFinishEvent {
    /** A thank page is shown: back is the page's own again (until then the container treats it as a cancelled payment). */
    data object Back : CheckoutFinishEvent
}

/** [isVisible]: a thank page of the order is showing. */
data class CheckoutFinishContainerState(val isVisible: Boolean = false)

/** The finish container's model, shared by the screens of its router (the payment and thank pages). */
class CheckoutFinishContainerModel :
    StateViewModel<CheckoutFinishContainerState, CheckoutFinishEvent, Unit>(CheckoutFinishContainerState()) {

    override fun handleAction(action: CheckoutFinishEvent) = when (action) {
        CheckoutFinishEvent.Back -> updateState { copy(isVisible = true) }
    }
}
