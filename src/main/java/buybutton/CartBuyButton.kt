package buybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import java.util.Locale

/**
 * The minus / count / plus stepper of the buy buttons. onChange gets the new count, the previous
 * count and whether it was a plus. Plus stops at maxCount; a count above maxCount shows the error
 * state (the stock has fallen below what is in the cart) and only minus is offered.
 */
@Composable
internal fun BuyStepper(
    count: Int,
    maxCount: Int,
    onChange: (Int, Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isError = count > maxCount
    Row(
        modifier = modifier
            .height(40.dp)
            .background(
                if (isError) ColorTokens.colorPeachLight else ColorTokens.colorSecondaryVariant,
                RoundedCornerShape(10.dp),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = { onChange(count - 1, count, false) }, modifier = Modifier.size(40.dp)) { Text("−") }
        Text(
            text = count.toString(),
            style = Typography.labelLarge,
            color = if (isError) ColorTokens.colorRedLight else ColorTokens.colorSecondary,
        )
        TextButton(
            onClick = { onChange(count + 1, count, true) },
            enabled = count < maxCount,
            modifier = Modifier.size(40.dp),
        ) { Text("+") }
    }
}

/** The stock note under a stepper: "max N" in red when the count is above the stock. */
@Composable
internal fun StockNote(count: Int, maxCount: Int) {
    if (count >= maxCount) {
        Text(
            text = "max $maxCount",
            style = Typography.caption,
            color = if (count > maxCount) ColorTokens.colorRedLight else Color.Gray,
        )
    }
}

/** The cart line's buy button: the stepper over the line total (price times count). */
@Composable
fun CartBuyButton(
    count: Int,
    price: Double,
    onChange: (Int, Int, Boolean) -> Unit,
    maxCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        BuyStepper(count, maxCount, onChange)
        Text(text = String.format(Locale.ROOT, "%.0f ₽", price * count), style = Typography.labelLarge)
        StockNote(count, maxCount)
    }
}
