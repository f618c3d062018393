/*
 * Casts each emitted value to RecipientState and hands it to the fragment's static
 * applyRecipientStatus; any other type throws ClassCastException.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel

class RecipientStateCollector(
    private val checkoutOrder: CheckoutOrderFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        CheckoutOrderFragment.applyRecipientStatus(checkoutOrder, value as AnotherRecipientViewModel.RecipientState)
    }
}
