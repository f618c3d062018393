/*
 * Adds one row per cart item to a lazy list. Each row shows the item's name and its amount
 * counter, and it turns taps into CartEvents through onEvent; the change itself is left to whoever
 * handles the event. Both the counter's heart and the separate FavoriteIcon send the same
 * favourite event.
 */
package cart.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.pricing.CartResult
import app.cart8.CartState
import app.navigation.tab.TabRouter
import cart.mvi.CartEvent
import cart.mvi.OnFavouriteClick
import cart.mvi.OnItemAmountChanged
import counter.AmountCounter
import counter.AmountCounterState
import ui.offer.FavoriteIcon

/**
 * The cart tab's items: each item's name and its amount counter (minus to zero takes the item out of the cart, the
 * heart marks it as a favourite). [isExpanded] and [router] are the body's; the rows need neither.
 */
@Suppress("UNUSED_PARAMETER")
fun LazyListScope.cartItems(
    state: CartState,
    cart: CartResult,
    isExpanded: Boolean,
    onEvent: (CartEvent) -> Unit,
    router: TabRouter,
) {
    // Rows are keyed by cart item id, so each id must be unique within cartItems, because a lazy
    // list rejects duplicate keys.
    items(cart.cartItems, key = { it.cartItem.id }) { byType ->
        val item = byType.cartItem
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(item.name)
            // The counter is disabled for unavailable or delayed items, its maximum is
            // availableCount, and it shows loading while the whole cart is loading. Minus on an
            // amount of 1 sends 0, which removes the item. Taps on the body or notify, and
            // reaching the maximum, do nothing.
            AmountCounter(
                state = AmountCounterState(
                    isEnabled = item.available && !item.delay,
                    amount = item.quantity,
                    minAmount = 0,
                    maxAmount = item.availableCount,
                    price = item.price,
                    oldPrice = item.oldPrice,
                    isLoading = state.isLoading,
                    isNotified = false,
                    isFavourite = item.isFavorite,
                ),
                onClick = {},
                onMinusClick = { onEvent(OnItemAmountChanged(item, item.quantity - 1)) },
                onPlusClick = { onEvent(OnItemAmountChanged(item, item.quantity + 1)) },
                onNotifyClick = {},
                onFavouriteClick = { onEvent(OnFavouriteClick(item.offerId, item.name, !item.isFavorite)) },
                onMaxAmountReached = {},
            )
            // The icon passes the new favourite value itself, while the counter's heart sends the
            // negation of the current one.
            FavoriteIcon(Modifier, item.isFavorite) { onEvent(OnFavouriteClick(item.offerId, item.name, it)) }
        }
    }
}
