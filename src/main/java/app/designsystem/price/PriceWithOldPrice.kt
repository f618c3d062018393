@file:JvmName("PriceWithOldPriceComposable")

package app.designsystem.price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography

/**
 * Shows the current price and, next to it, the struck-out old price in a row: the composable its
 * Kotlin callers name, drawn by PriceWithOldPriceKt.java.
 */
@Composable
fun PriceWithOldPrice(
    price: Double,
    oldPrice: Double,
    style: TextStyle = Typography.labelLargeStrong,
    oldPriceStyle: TextStyle = TextStyle.Default,
    spacing: Dp = 4.dp,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    modifier: Modifier = Modifier,
) {
    PriceWithOldPriceKt.PriceWithOldPrice(price, oldPrice, style, oldPriceStyle, spacing.value, verticalAlignment, modifier, currentComposer, 0, 0)
}
