/*
 * Periodically syncs the cart. After each interval the sync provider fetches actual info for the
 * current cart state, and the refresh bus is touched when items and state are equal before and
 * after. The loop is launched in the scope given to setScope, so that call must come first;
 * destroy also resets the bus.
 */
package app.cart6

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartUpdateReason
import app.cart.pricing.ResourceProvider
import app.flow4.CartRefreshBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

class CartAutoRefresher(
    private val commonInteractor: CartCommonInteractor,
    private val syncInteractor: ResourceProvider,
    private val refreshBus: CartRefreshBus,
    private val intervalMillis:Long= 30.minutes.inWholeMilliseconds
) {
    private var scope: CoroutineScope? = null
    private var refreshJob: Job? = null
    private var running = false

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun refresh() {
        refreshBus.touch()
    }

    private suspend fun refreshCart() {

        val beforeItems = commonInteractor.cartResultFlow.value.cartResult.cartItems
        val beforePrice = commonInteractor.cartState.value


        syncInteractor.getActualInfo(commonInteractor.cartState.value, CartUpdateReason.AUTO_REFRESHED)

        val afterItems = commonInteractor.cartResultFlow.value.cartResult.cartItems
        val afterPrice = commonInteractor.cartState.value



        // Notify only when the state was not changed while the sync was running
        if (beforeItems == afterItems && beforePrice == afterPrice) {
           refresh()
        }
    }

    fun start() {
        // Both guards stop a second start call from launching a parallel loop.
        if (running) return
        if (refreshJob?.isActive == true) return
        running = true
        refreshJob = scope?.launch {
            while (isActive && running) {
                // The wait comes first, so the first sync runs one full interval after start
                // (default 30 minutes, 1,800,000 ms).
                delay(intervalMillis)
                refreshCart()
            }
        }
    }

    fun stop() {
        if (!running) return
        running = false
        // Cancelling interrupts the pending delay so no further sync begins; clearing running
        // alone would end the loop only after one more delay and sync.
        refreshJob?.cancel()
        refreshJob = null
    }

    fun destroy() {
        refreshJob?.cancel()
        refreshJob = null
        running = false
        refreshBus.reset()
    }
}
