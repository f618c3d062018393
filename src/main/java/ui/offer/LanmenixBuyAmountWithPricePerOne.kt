/*
 * Lays out an amount selector and a per-unit price label in one row that is start-aligned and
 * vertically centered. The caller owns the amount and reacts to changes through onAmountChanged.
 * The amount, limit, step and limit callback go straight to LanmenixBuyAmountButton, and only
 * sizing is added here. The price label is wrapped in showIf on a positive price.
 */
package ui.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.showIf
import callbacks.AmountChangeListener

@Composable
fun LanmenixBuyAmountWithPricePerOne(
    amount: Int,
    price: Double,
    modifier: Modifier = Modifier,
    onAmountChanged: AmountChangeListener,
    onLimitReached: () -> Unit = {},
    maxAmount: Int = Int.MAX_VALUE,
    step: Int = 1
) {
    // The caller's modifier goes to the button, not to the Row, with a minimum size of 100 by 110
    // dp added on top.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Limit and step are forwarded unchanged, with defaults of no practical cap and
        // single-unit steps.
        LanmenixBuyAmountButton(
            amount = amount,
            modifier = modifier.defaultMinSize(minWidth = 100.dp, minHeight = 110.dp),
            onAmountChanged = onAmountChanged,
            onLimitReached = onLimitReached,
            max = maxAmount,
            step = step
        )
        // A price of 0.0 fails this check, and so does any negative value, so no per-unit text is
        // composed for either.
        showIf(price > 0.0) {
            PricePerOneLabel(price)
        }
    }
}

@Composable
private fun PricePerOneLabel(price: Double) {
    // RublesFormat.formatNumberRu turns the price into text, which is inserted into the
    // pricePerOneFormat string resource. The top padding shifts the label slightly down within the
    // row.
    Text(
        text = stringResource(StringRes.pricePerOneFormat, RublesFormat.formatNumberRu(price)),
        modifier = Modifier.padding(top = 4.dp),
        color = ColorTokens.colorSuccess,
        style = Typography.overlineStrong
    )
}
