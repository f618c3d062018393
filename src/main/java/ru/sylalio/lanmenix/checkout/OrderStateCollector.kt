package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import app.checkout.state.LoadingState

/**
 * Forwards each [LoadingState] emission onto the fragment via
 * [CheckoutOrderFragment.updateLoadingState].
 *
 * @param fragment receiver of the loading-state updates.
 */
internal class OrderStateCollector(
    private val fragment: CheckoutOrderFragment,
) : FlowCollector<LoadingState> {
    /**
     * Each emission, including a repeated value, is forwarded unchanged to the fragment.
     */
    override suspend fun emit(value: LoadingState) {
        CheckoutOrderFragment.updateLoadingState(fragment, value)
    }
}
