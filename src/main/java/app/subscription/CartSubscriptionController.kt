/*
 * Publishes whether a subscription is available for the current cart. The state starts from the
 * remote-config flag. A collector launched in the constructor on an IO scope then asks the
 * repository, while the flag is on, once both the cart state and the refresh bus have emitted, and
 * again after each payment-method or binding change or bus update.
 */
package app.subscription

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import app.flow4.CartRefreshBus
import app.flow4.ValvabexRepository
import app.cart.pricing.CartCommonInteractor

class CartSubscriptionController(
    repoValvabex: ValvabexRepository,
    frc: RemoteConfig,
    cartCommonInteractor: CartCommonInteractor,
    cartRefreshBus: CartRefreshBus,
) {
    private val subscriptionState = MutableStateFlow(frc.getBoolean(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED))
    val subscriptionStateFlow = subscriptionState.asStateFlow()

    init {
        // Re-check the subscription when the payment method or binding changes, or on a cart refresh
        cartCommonInteractor
            .cartState
            .distinctUntilChanged { old, new ->
                old.paymentMethod == new.paymentMethod && old.bindingId == new.bindingId
            }
            .combine(cartRefreshBus.updates) { cart, _ -> cart }
            .map { cart ->
                if (frc.getBoolean(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED)) {
                    repoValvabex.isSubscriptionAvailable(cart.paymentMethod).getOrNull().also {
                        // A failed or null answer becomes false; with the flag off, the state
                        // keeps its last value.
                        subscriptionState.value = it == true
                    }
                }
                Unit
            }.launchIn(
                scope = CoroutineScope(Dispatchers.IO)
            )
    }
}
