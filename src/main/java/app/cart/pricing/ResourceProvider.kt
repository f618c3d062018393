package app.cart.pricing

import app.cart.api.SyncRequest
import app.cart2.CartInitialRepo

/**
 * Prices the new cart: a full first load, a re-pricing of an order draft, and an items change
 * sent to the server. [sync] is called under one name for both of the last two, told apart by
 * their arguments.
 */
interface ResourceProvider {

    suspend fun loadPricingState(): Result<SyncInitialResult>

    suspend fun sync(
        cartRepoState: CartInitialRepo,
        reason: CartUpdateReason = CartUpdateReason.OTHER,
    ): Result<SyncActualResult>

    suspend fun sync(syncRequest: SyncRequest, cartRepoState: CartInitialRepo): Result<Unit>
}
