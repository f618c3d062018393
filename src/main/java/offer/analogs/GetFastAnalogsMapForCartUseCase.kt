/*
 * Keeps one shared StateFlow of the cart's analogs map, refreshed by pulling analogs for the items
 * in the cart. Cart updates are paired with cart availability, and each pair passes through
 * CartAnalogsMapCollector. That collector drops the pair while the delivery address is incomplete
 * or the pull fails. Each map it does get becomes the new state value.
 */
package offer.analogs

import app.cart.api.FastAnalogs
import app.cart.mvp.MvpCartRepository
import app.cart2.CartInitialRepo
import app.cart4.CartRepository
import app.cart4.CartResultUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class GetFastAnalogsMapForCartUseCase(
    repoMvpCart: MvpCartRepository,
    commonInteractor: CartRepository,
) {

    /**
     * Sharing starts eagerly when this object is built, on an IO-dispatcher scope. Readers see an
     * empty FastAnalogs until the first pull succeeds.
     */
    val state: StateFlow<FastAnalogs> = CartAnalogsMapFlow(
        combined = combine(
            commonInteractor.cartUpdates,
            commonInteractor.cartAvailability
                .distinctUntilChanged { old, new -> old.delivery == new.delivery },
        ) { cartUpdate, cartState -> cartUpdate to cartState },
        repoMvpCart = repoMvpCart,
    ).stateIn(
        scope = CoroutineScope(Dispatchers.IO),
        started = SharingStarted.Eagerly,
        initialValue = FastAnalogs(),
    )
}

private class CartAnalogsMapFlow(
    private val combined: Flow<Pair<CartResultUpdate, CartInitialRepo>>,
    private val repoMvpCart: MvpCartRepository,
) : Flow<FastAnalogs> {

    private class CartAnalogsMapCollector(
        private val collector: FlowCollector<FastAnalogs>,
        private val repoMvpCart: MvpCartRepository,
    ) : FlowCollector<Pair<CartResultUpdate, CartInitialRepo>> {
        override suspend fun emit(value: Pair<CartResultUpdate, CartInitialRepo>) {
            val (cartUpdate, pickDeliveryState) = value
            val delivery = pickDeliveryState.delivery
            // Analogs are requested only once the delivery address is complete
            if (
                delivery.address.isEmpty() ||
                delivery.addressId.isEmpty() ||
                delivery.region.isEmpty()
            ) {
                // Returning without emitting leaves the previous analogs map in the state, rather
                // than clearing it.
                return
            }
            // The request carries the ids of the items in the latest cart result.
            val analogs = repoMvpCart.pullFastAnalogsMap(
                cartUpdate.cartResult.cartItems.map { it.cartItem.id },
            ).getOrNull() ?: return
            collector.emit(analogs)
        }

    }

    override suspend fun collect(collector: FlowCollector<FastAnalogs>) {
        combined.collect(
            collector = CartAnalogsMapCollector(
                collector = collector,
                repoMvpCart = repoMvpCart,
            )
        )
    }

}
