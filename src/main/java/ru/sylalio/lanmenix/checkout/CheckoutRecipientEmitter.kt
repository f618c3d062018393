/*
 * Casts each emitted value to RecipientState and passes it with the fragment to
 * onRecipientStateChanged.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel

internal class CheckoutRecipientEmitter<T>(
    private val fragment: ABTestCheckoutOrderFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value type throws ClassCastException, which ends the collection.
        @Suppress("UnsafeCast")
        value as AnotherRecipientViewModel.RecipientState
        ABTestCheckoutOrderFragment.onRecipientStateChanged(fragment, value)
    }
}
