/*
 * Drives a subscription toggle's UI state from a cart-level subscription flag and a source of
 * subscription content. A Boolean flow collected from construction either loads content for the
 * cart's current flag or clears the flag and hides the toggle. UI actions either invert the cart
 * flag through loadContent or move the bottom-sheet page of an off toggle. State is exposed
 * read-only, and link clicks inside off-state content leave as wrapped events.
 */
package app.subscription

import app.cart.pricing.CartCommonInteractor
import events.EventWrapper
import app.mvi.Disposable
import app.mvi.ScopedDelegate
import app.ui.createBuffer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.ui.ClickLambda
import subscription.ui.SubscriptionAction
import subscription.ui.ToggleState
import subscription.ui.toSubscriptionContent

class SubscriptionViewModel(
    private val checkInitialSubscriptionEnabledUseCase: CartSubscriptionController,
    private val subscriptionContentUseCase: CartInteractor,
    private val cartCommonInteractor: CartCommonInteractor,
) : CartViewModel, Disposable, ScopedDelegate {

    private val eventChannel = createBuffer<EventWrapper<ClickLambda>>()

    override val events: SharedFlow<EventWrapper<ClickLambda>> = eventChannel.asSharedFlow()

    private val mutableState = MutableStateFlow<ToggleState>(ToggleState.Hidden)

    override val state: StateFlow<ToggleState> = mutableState.asStateFlow()


    /**
     * Collection starts at construction, so state follows the controller's flow from the first
     * emission onward.
     */
    init {
        scope.launch {
            checkInitialSubscriptionEnabledUseCase.subscriptionStateFlow.collect(ContentCollector(this@SubscriptionViewModel))
        }
    }

    override fun handleAction(action: SubscriptionAction) {
        when (action) {
            SubscriptionAction.ResetToFirstPage -> resetToFirstPage()
            SubscriptionAction.Collapse -> collapse()
            SubscriptionAction.ShowFirstPage -> resetToFirstPage()
            SubscriptionAction.ShowSecondPage -> showSecondPage()
            SubscriptionAction.ToggleSubscription -> {
                scope.launch {
                    // Inverts the cart's current flag; for example, subscription true leads to
                    // loadContent(false) and an off toggle with content.
                    with(!cartCommonInteractor.cartState.value.subscription) {
                        loadContent(this)
                    }
                }
            }
        }
    }

    /**
     * Only a ToggleOff state carries a sheet page, so Hidden and ToggleOn are left unchanged by
     * collapse, resetToFirstPage and showSecondPage.
     */
    private fun collapse() {
        val new = mutableState.value

        if (new is ToggleState.ToggleOff) {
            mutableState.update {
                new.copy(
                    bsdState = ToggleState.BsdState.COLLAPSED
                )
            }
        }
    }

    private fun resetToFirstPage() {
        val new = mutableState.value

        if (new is ToggleState.ToggleOff) {
            mutableState.update {
                new.copy(
                    bsdState = ToggleState.BsdState.FIRST_PAGE
                )
            }
        }
    }

    private fun showSecondPage() {
        val new = mutableState.value

        if (new is ToggleState.ToggleOff) {
            mutableState.update {
                new.copy(
                    bsdState = ToggleState.BsdState.SECOND_PAGE
                )
            }
        }
    }

    /**
     * Null content forces the cart flag to false and hides the toggle whatever isEnabled is;
     * otherwise the cart flag is written first, then the state becomes ToggleOn or a ToggleOff
     * holding the mapped content.
     */
    private suspend fun loadContent(isEnabled: Boolean) {
        val subscriptionContent = subscriptionContentUseCase.getSubscriptionContent()

        if (subscriptionContent != null) {
            cartCommonInteractor.updateCart { it.copy(subscription = isEnabled) }
            if (isEnabled) {
                mutableState.update { ToggleState.ToggleOn }
            } else {
                val content = subscriptionContent.toSubscriptionContent(
                    onLinkClick = { emitEvent(ClickLambda.ContentSelected(it)) }
                )
                mutableState.update { ToggleState.ToggleOff(content) }
            }
        } else {
            cartCommonInteractor.updateCart { it.copy(subscription = false) }
            mutableState.update { ToggleState.Hidden }
        }
    }


    /**
     * Launches so that the non-suspending link callback can emit into the buffer.
     */
    private fun emitEvent(event: ClickLambda) {
        scope.launch {
            eventChannel.emit(EventWrapper(event))
        }
    }


    /**
     * Reacts to the controller's flag: true reloads content for the cart's current subscription
     * value, false takes the same hiding path as missing content.
     */
    private class ContentCollector(private val viewModel: SubscriptionViewModel) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                viewModel.subscriptionContentUseCase.getSubscriptionContent()
                val isEnabled = viewModel.cartCommonInteractor.cartState.value.subscription
                viewModel.loadContent(isEnabled)
            } else {
                viewModel.cartCommonInteractor.updateCart { it.copy(subscription = false) }
                viewModel.mutableState.update { ToggleState.Hidden }
            }
        }
    }
}
