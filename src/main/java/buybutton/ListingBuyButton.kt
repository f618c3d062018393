package buybutton

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The listing's buy button: with nothing in the cart (count 0) it is a button with the given text
 * that puts one in; otherwise the stepper, bounded by maxCount as in the cart.
 */
@Composable
fun ListingBuyButton(
    count: Int,
    modifier: Modifier = Modifier,
    text: String,
    onChange: (Int, Int, Boolean) -> Unit,
    maxCount: Int,
) {
    Column(modifier = modifier) {
        if (count <= 0) {
            Button(onClick = { onChange(1, count, true) }, enabled = maxCount > 0, modifier = Modifier.fillMaxWidth()) {
                Text(text)
            }
        } else {
            BuyStepper(count, maxCount, onChange, Modifier.fillMaxWidth())
            StockNote(count, maxCount)
        }
    }
}
