package app.cart.content

import androidx.lifecycle.ViewModel
import app.cart.state.CartState
import app.cart.state.CartViewState
import app.cart.sync.CartItem
import app.cart.sync.SyncRequest
import app.cart2.CartInitialRepo
import app.cart4.CartItemSource
import app.cart4.CartRepository
import app.cart4.CartResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The MVP cart's screen model as its handlers ([DataFetchHandler], [PromoCodeChangeCollector]) call it:
 * the cart state, the repository and the line sync they use.
 */
class CartViewModel(
    val cartRepository: CartRepository,
    private val cartItemSource: CartItemSource,
) : ViewModel() {

    private val mutableState = MutableStateFlow(CartState())
    val state: StateFlow<CartState> = mutableState.asStateFlow()

    /** The cart's current parameters (delivery or pickup choice), as the repository holds them. */
    val cartParams = CartParams { cartRepository.cartAvailability.value }

    fun updateState(transform: (CartState) -> CartState) {
        mutableState.update(transform)
    }

    /** Shows the loaded cart in the content state; other states stay as they are. */
    fun applyCartResult(result: CartResult) {
        updateState { state ->
            state.content?.let { state.copy(data = it.copy(cart = result)) } ?: state
        }
    }

    /** Sends these line changes (amount 0 removes a line) for the cart's current parameters. */
    suspend fun syncCartItems(items: List<CartItem>) {
        cartItemSource.buildCartItem(SyncRequest(forCart = items), cartParams.current())
    }

    fun interface CartParams {
        fun current(): CartInitialRepo
    }
}
