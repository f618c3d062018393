/*
 * Renders one tappable delivery-interval tile: a grey title line above a price line, inside a
 * rounded border whose colour reflects the selection state. The caller supplies the selection
 * state and the click handler, so the tile keeps no state of its own.
 */
package cart.delivery.intervals

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorInfo
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorSuccess
import app.ui.compose.noRippleClick
import app.ui.compose.DimensionUtils.spToDp

@Composable
fun IntervalItem(
    modifier: Modifier = Modifier,
    title: String = "",
    value: String = "",
    currency: String = "",
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Only the code "rub", in any letter case, maps to a symbol; any other currency yields an
    // empty string.
    val cur = when (currency.lowercase()) {
        "rub" -> "₽"
        else -> ""
    }
    // A selected tile gets the colorSecondary border and an unselected one gets colorInfo.
    val selectedSt = when (selected) {
        true -> colorSecondary
        else -> colorInfo
    }
    // The click modifier comes before the size and border, so the whole bordered area, at least
    // 131 by 64 in spToDp units, responds to taps.
    Column(
        modifier = modifier
            .noRippleClick {
                onClick()
            }
            .defaultMinSize(
                minWidth = spToDp(131),
                minHeight = spToDp(64),
            )
            .border(
                width = 1.dp,
                color = selectedSt,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The title has only top padding and the value has only bottom padding, so together they
        // leave 10 dp above and below the pair with no gap between them.
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            text = title,
            color = colorDisabled,
            style = Typography.headlineMediumStrong
        )
        // A blank currency shows the bare value. Otherwise a space and the symbol follow it, so
        // value "299" with currency "RUB" shows "299 ₽".
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 10.dp
                ),
            text = "${if (currency.isBlank()) value else "$value $cur"}",
            color = colorSuccess,
            style = Typography.labelLargeStrong
        )
    }
}
