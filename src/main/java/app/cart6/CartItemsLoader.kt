/*
 * Reconciles priced items with the stored cart: on differing item counts it pushes the items back
 * through the facade's sync, otherwise it reloads the cart, applying the result or restoring the
 * ref's state on failure. onStart runs first on both paths.
 */
package app.cart6

import app.cart.api.CartItem
import app.cart.pricing.CartItemByType
import app.cart.pricing.CartResult
import app.cart.state.CartData.CartMetadata
import app.cart.state.CartState
import kotlin.Result
import kotlin.jvm.internal.Ref

internal class CartItemsLoader(
    private val onStart: () -> Unit,
    private val items: List<CartItemByType>,
    private val metadata: CartMetadata,
    private val facade: CartOrderFacade,
    private var ref: Ref.ObjectRef<CartState>,
) {
    suspend fun load() {
        onStart()
        // Only counts are compared: 3 items against 2 in metadata syncs, while 2 against 2 reloads
        // even if the ids differ.
        if (items.size != metadata.cart.cartItems.size) {

            // Item counts differ: push the loaded items back into the cart
            val freshItemsForSync = items.map {
                CartItem(
                    offerId = it.cartItem.id,
                    offerVariantId = null,
                    quantity = 0,
                    isActive = true,
                )
            }
            facade.syncCart(freshItemsForSync)

        } else {
            val cartResultU: Result<CartResult> = facade.commonInteractor.loadCart(facade.currentState().cartRequest)
            cartResultU.onSuccess {
                facade.applyCart(it)
            }
            cartResultU.onFailure {
                facade.updateState { previousState(ref, it) }
            }
        }
    }

    private fun previousState(ref: Ref.ObjectRef<CartState>, state: CartState): CartState {

        // Returns whatever the ref holds when called; the incoming state is discarded.
        return ref.element
    }


}
