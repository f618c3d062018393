package app.designsystem.price

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.textStyles
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.ui.formatRublesGrouped
import ui.offer.StrikeText

/**
 * Shows the current price and, next to it, the struck-out old price in a row (the Kotlin form of
 * PriceWithOldPriceKt.java). The old price shows only when it is above the current one; by default
 * it sits 4 dp after the current price.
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
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
        showIf(price > 0.0) {
            Text(
                text = formatRublesGrouped(price),
                modifier = Modifier.withTestId("price_tv"),
                color = ColorTokens.colorDisabled,
                fontFamily = textStyles,
                style = style,
            )
        }
        showIf(oldPrice > 0.0 && oldPrice > price) {
            Spacer(Modifier.width(spacing))
            StrikeText(text = formatRublesGrouped(oldPrice), modifier = Modifier.withTestId("old_price_tv"), style = oldPriceStyle)
        }
    }
}
