package cart.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart8.CartState
import cart.mvi.CartEvent
import cart.mvi.OnAddToCartClick

/**
 * "Add to the order": the recommended offers the cart holds (its specials block), each with a button that puts one
 * unit in the cart. Nothing is drawn while the block is unavailable or empty.
 */
@Composable
fun CartAddToOrderComponent(state: CartState, onEvent: (CartEvent) -> Unit) {
    val block = state.specialsBlockData
    if (!block.isAddToOrderBlockAvailable || block.specialState.isEmpty) return
    Column(Modifier.fillMaxWidth().padding(top = 16.dp)) {
        block.specialState.items.forEach { offer ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(offer.title, Modifier.weight(1f))
                TextButton(onClick = { onEvent(OnAddToCartClick(offer.id.toString(), 1)) }) { Text("+") }
            }
        }
    }
}
