/*
 * Turns address-navigation events into model objects passed to a callback, collecting only while
 * the owner's lifecycle is at least the given state and restarting each time it returns there.
 */
package ru.sylalio.lanmenix.cart_new

import address.AddressNavigation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import checkout.BaseOfferListUseCase
import checkout.CartStartupModel
import events.EventWrapper
import kotlinx.coroutines.flow.Flow

class LifecycleEventCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<AddressNavigation>?>,
    private val handler: (Any) -> Unit
) {
    /**
     * Suspends until the owner is destroyed, so call it from a coroutine tied to that owner.
     */
    suspend fun collectEvents() {
        owner.repeatOnLifecycle(state) {
            flow.collect {
                // Null wrappers and null content are skipped.
                it?.getContentIfNotHandled()?.let { event -> handleEvent(event) }
            }
        }
    }

    private fun handleEvent(event: AddressNavigation) {
        when (event) {
            is AddressNavigation.OpenMap ->
                handler(BaseOfferListUseCase(event.showDelete))

            is AddressNavigation.OpenAddressesBsd ->
                handler(CartStartupModel(event.params))
        }
    }
}
