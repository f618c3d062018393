package app.designsystem.price

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.textStyles
import app.ui.compose.withTestId
import app.ui.formatRublesGrouped

/**
 * Shows a grouped ruble price (the Kotlin form of PriceTextKt.java, which calls Compose's mangled
 * API and stays out of the build). When no color is passed, the price is drawn in the disabled
 * color.
 */
@Composable
fun PriceText(
    price: Double,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.bodyMedium,
    color: Color = ColorTokens.colorDisabled,
) {
    Text(
        text = formatRublesGrouped(price),
        modifier = modifier.withTestId("price_tv"),
        color = color,
        fontFamily = textStyles,
        style = style,
    )
}
