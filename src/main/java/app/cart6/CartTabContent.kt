package app.cart6

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.promo.CartPromoContract
import app.cart.promo.PromocodeComponent
import app.cart8.CartState
import app.cart8.CheckoutStateDetails
import app.image.ImageLoader2
import app.resources2.StringRes
import app.subscription.CartViewModel as SubscriptionStateHolder
import cart.delivery.intervals.CartBasketView
import cart.mvi.CartEvent as CellRecord
import cart.mvi.OnItemAmountChanged
import cart.pickup.block.CartTotalsReporter
import cart.presenter.CartPricingContract as RecipientStateHolder
import counter.AmountCounter
import counter.AmountCounterState
import delivery.block.CartOrderRouter
import java.util.Locale

/**
 * The cart screen's body (ValvabexScreen): the cart's items with their amount counters (minus to
 * zero takes an item out), the promo code block, the total and the order button; the empty cart, the error with a retry,
 * and the loading indicator over them. The block models are handed in by the screen.
 */
@Composable
fun CartContent(
    state: CartState,
    imageLoader: ImageLoader2,
    onAction: (CellRecord) -> Unit,
    focusedItemId: String = "",
    pickupBlock: CartTotalsReporter,
    recipient: RecipientStateHolder,
    promocode: CartPromoContract,
    deliveryBlock: CartOrderRouter,
    intervals: CartBasketView,
    subscription: SubscriptionStateHolder,
) {
    Box(Modifier.fillMaxSize()) {
        when (val data = state.data) {
            CheckoutStateDetails.Empty -> Text(stringResource(StringRes.emptyCartText), Modifier.align(Alignment.Center).padding(16.dp))
            is CheckoutStateDetails.Error -> TextButton(onClick = { onAction(CellRecord.OnCartUpdateClick) }, modifier = Modifier.align(Alignment.Center)) {
                Text(stringResource(StringRes.retry))
            }
            is CheckoutStateDetails.Content -> Column(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.weight(1f)) {
                    items(data.cart.cartItems, key = { it.cartItem.id }) { byType ->
                        val item = byType.cartItem
                        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                            Text(item.name)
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
                                onMinusClick = { onAction(OnItemAmountChanged(item, item.quantity - 1)) },
                                onPlusClick = { onAction(OnItemAmountChanged(item, item.quantity + 1)) },
                                onNotifyClick = {},
                                onFavouriteClick = {},
                                onMaxAmountReached = {},
                            )
                        }
                    }
                    // The cart's promo code block (hidden until the cart is priced).
                    item(key = "promocode") {
                        PromocodeComponent(Modifier.padding(16.dp), promocode)
                    }
                }
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(String.format(Locale.ROOT, "%.0f ₽", data.cart.summary.summaryPrice), Modifier.weight(1f))
                    Button(onClick = { onAction(CellRecord.OnCheckoutClick) }, enabled = data.makeOrderButtonEnabled && !state.isLoading) {
                        Text(stringResource(StringRes.cart_make_delivery_order))
                    }
                }
            }
            CheckoutStateDetails.Idle -> Unit
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}
