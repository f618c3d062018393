/*
 * Suspends while collecting the recipient state flow, passing each value to a
 * RecipientStateCollector for the fragment.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.Flow

class RecipientStateCollectionJob(
    private val recipientState: Flow<Any?>,
    private val checkoutOrder: CheckoutOrderFragment
) {
    suspend operator fun invoke() {
        recipientState.collect(RecipientStateCollector(checkoutOrder))
    }
}
