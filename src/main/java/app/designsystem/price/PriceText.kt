@file:JvmName("PriceTextComposable")

package app.designsystem.price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * Shows a grouped ruble price: the composable its Kotlin callers name, drawn by
 * PriceTextKt.java. When no color is passed, the price is drawn in the disabled color.
 */
@Composable
fun PriceText(
    price: Double,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.bodyMedium,
    color: Color = ColorTokens.colorDisabled,
) {
    PriceTextKt.PriceText(price, modifier, style, color.value.toLong(), currentComposer, 0, 0)
}
