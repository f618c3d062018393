/*
 * Listens on the activity router's result bus for the map screen's string result under the key
 * DeliveryAddressMapResult. It decodes that result from JSON into a SavedAddress and sends it to
 * the cart router as a delivery intent, collecting in the receiver scope until that scope is
 * cancelled.
 */
package ru.sylalio.lanmenix.cart_new

import address.DeliveryScreenIntent
import app.user.model.SavedAddress
import delivery.block.CartOrderRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import routing.compose.findActivityRouter

class ValvabexAddressCollector(
    private val json: Json,
    private val cartOrderRouter: CartOrderRouter
) {
    // Passes the address picked on the map screen on to the cart; blank results are ignored.
    fun CoroutineScope.collectAddress() {
        findActivityRouter().resultBus()
            .getResultFlow<String, String>(key = "DeliveryAddressMapResult")
            .onEach { wrapper ->
                val data = wrapper.getContentIfNotHandled() ?: return@onEach
                // A blank string gives a null address, so nothing at all is dispatched.
                val address = data.takeIf { it.isNotBlank() }?.let { json.decodeFromString<SavedAddress>(it) }
                address?.let {
                    // Only an explicit true selects the address; false or null sends NoAddress
                    // instead.
                    if (address.saveResultV4 == true) {
                        cartOrderRouter.dispatch(DeliveryScreenIntent.Selected(address))
                    } else {
                        cartOrderRouter.dispatch(DeliveryScreenIntent.NoAddress)
                    }
                }
            }
            .launchIn(this)
    }
}
