package cart.components2

import androidx.compose.runtime.Composable
import app.cart8.CartState
import cart.components.CartAddToOrderComponent
import cart.mvi.CartEvent

/** What the empty cart shows under its buttons: the recommended offers the cart holds. */
object CellSourceBase {
    @Composable
    fun Content(state: CartState, onAction: (CartEvent) -> Unit) = CartAddToOrderComponent(state, onAction)
}
