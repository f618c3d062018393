/*
 * Builds a shared state of quick analog suggestions for the cart: each pairing of the latest cart
 * result with the latest cart state asks the repository for analogs of the cart's offer ids, using
 * the delivery address id and coordinates.
 */
package app.analogs2

import app.cart.api.FastAnalogs
import app.cart.pricing.CartCommonInteractor
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import app.flow4.ValvabexRepository

class FastAnalogsStateHolder(
    repoValvabex: ValvabexRepository,
    commonInteractor: CartCommonInteractor,
    remoteConfig: RemoteConfig
) {
    /**
     * Collected lazily on an IO scope, it starts as an empty FastAnalogs() and keeps the last
     * non-null result, since nulls are dropped.
     */
    val state: StateFlow<FastAnalogs> = commonInteractor.cartResultFlow.combine(
        commonInteractor.cartState.distinctUntilChanged(){
                           // Cart state updates with an equal delivery are skipped, so only a
                           // delivery change or a new cart result triggers a request.
                           old,new-> old.delivery==new.delivery
        }
        ) { cartResult, cartInitialState -> cartResult to cartInitialState }

        // Emits only when the feature is enabled, the delivery is complete and the sync succeeds
        .mapNotNull {
            val (cartResult, cartInitialState) = it
            if (!FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_IS_FAST_RENRINO_SHOWN, remoteConfig)) return@mapNotNull null
                    if (
                        cartInitialState.delivery.address.isNotEmpty() &&
                        cartInitialState.delivery.addressId.isNotEmpty() &&
                        cartInitialState.delivery.region.isNotEmpty()
                    ) {
                        val products = cartResult.cartResult.cartItems.map { it.cartItem.offerId }
                        // A failed call becomes null through getOrNull, which leaves the previous
                        // state in place.
                        repoValvabex.getFastAnalogs(
                            products,
                            cartInitialState.delivery.addressId,
                            cartInitialState.delivery.coordinates
                        )
                            .getOrNull()
                    } else {
                        null
                    }

        }
        .stateIn(
            CoroutineScope(Dispatchers.IO),
            SharingStarted.Lazily,
            FastAnalogs()
        )
}
