/*
 * Refreshes the cart screen state after an address, region or user change. A saved address is
 * applied first. Then a refreshing flag, a changed region or a changed user id sends the facade to
 * reset; otherwise the cart is fetched and, on success, the interactor's latest cart update,
 * prices and items are folded into one state copy. Failures other than cancellation are reported
 * and emitted as a Failure event. Both branches end by marking the refresh done and passing the
 * final metadata's items and summary price to the resolver.
 */
package app.cart6

import app.cart.pricing.CartItemByType
import app.cart.state.CartData
import app.cart.state.CartData.CartMetadata
import app.cart.state.CartData.Empty
import app.cart.state.CartState
import app.cart.state.CartSummary
import app.checkout.screen.CartEvent
import app.user.model.SavedAddress
import app.user.model.User
import delivery.block.AddressBlock
import kotlin.coroutines.cancellation.CancellationException

internal class CartStateRefresher(
    private val savedAddress: SavedAddress?,
    private val facade: CartOrderFacade,
    private val forceSync: Boolean,
) {
    suspend fun refresh() {
        savedAddress?.let {
            facade.settings.selectRegion(it.regionIdV4)
            facade.commonInteractor.updateAddress(AddressBlock.of(it))
        }
        val user: User = facade.commonInteractor.currentUser()

        val currentRegion = facade.regionStore.currentRegion()
        // Any one condition is enough: with the same region and user, isRefreshing being true
        // still resets.
        val needsReset = facade.isRefreshing ||
                currentRegion != facade.lastRegion ||
                facade.lastUserId != user.id

        if (needsReset) {
            facade.reset()
        } else {

            val requiresSyncBeforeCheckout: Boolean = facade.commonInteractor.isSyncRequired()

            val repo = facade.resourceProvider
            val initial = facade.commonInteractor.cartRequest().value
            // The fetched value itself is not read; success only gates reading the interactor's
            // cartUpdates and priceInfo values below.
            val result = repo.fetchCart(initial)
            result.onSuccess {
                if (forceSync) facade.cartCache.clear()
                val update = facade.commonInteractor.cartUpdates().value
                val priceInfo = facade.commonInteractor.priceInfo().value
                val current = facade.currentState()
                val freshItems: List<CartItemByType> = facade.commonInteractor.fetchItems()
                val offerIds = update.cartResult.cartItems.map { it.cartItem.offerId }

                // No offer ids means Empty; otherwise existing metadata keeps its other fields
                // with only cart replaced, or fresh metadata is built.
                val cartData: CartData = if (offerIds.isEmpty()) Empty
                    else current.metadata?.copy(
                        cart = update.cartResult,
                    )
                        ?: CartMetadata(
                            cart = update.cartResult,
                        )


                val mapped: CartSummary? = facade.buildState(priceInfo, false)
                facade.updateState {
                    withCartSnapshot(
                        requiresSyncBeforeCheckout,
                        freshItems,
                        cartData,
                        mapped,
                        it
                    )
                }
            }
            result.exceptionOrNull()?.let {
                if (it !is CancellationException) {
                    facade.report(it)
                    facade.sendEvent(CartEvent.Failure(it))

                }
                // Runs for cancellation too, so the loading flag is cleared whichever way the
                // fetch fails.
                facade.updateState { clearError(it) }
            }
        }

        facade.onRefreshDone()

        // Read after the update, so after a failed fetch or a reset this passes whatever metadata
        // the state still holds, or nulls when there is none.
        val metadata = facade.currentState().metadata
        facade.resolver.update(
            offers = metadata?.cart?.cartItems?.map { it.cartItem },
            summaryPrice = metadata?.cart?.summary?.summaryPrice
        )
    }

    private fun withCartSnapshot(
        requiresSync: Boolean,
        items: List<CartItemByType>,
        cartData: CartData,
        summary: CartSummary?,
        currentState: CartState,
    ): CartState =
        currentState.copy(
            isLoading = false,
            cartDataBlockData = cartData,
            displayPaymentsBlock = currentState.displayPaymentsBlock.copy(
                isPreloaderReadyForPayment = requiresSync,
                paymentItems = items,
            ),
            displayPaymentsBlockA = summary,
            wereOrderParamsChanged = true
        )


    private fun clearError(state: CartState): CartState {
        return state.copy(
            isLoading = false,
        )
    }


}
