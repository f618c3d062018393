/*
 * Keeps the counter's limits in the state class and draws them in a Row. The state's derived flags
 * decide which taps take effect, and the composable only forwards them to callbacks. Minus is
 * disabled by canDecrease. Plus stays enabled at the limit and calls onMaxAmountReached instead of
 * onPlusClick there.
 */
package counter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import java.util.Locale

/** What the product card's amount counter shows: the amount within minAmount..maxAmount and the price pair. */
data class AmountCounterState(
    val isEnabled: Boolean,
    val amount: Int,
    val minAmount: Int,
    val maxAmount: Int,
    val price: Double,
    val oldPrice: Double,
    val isLoading: Boolean,
    val isNotified: Boolean,
    val isFavourite: Boolean,
) {
    /**
     * Both flags need a counter that is enabled and not loading. For example, amount 1 with
     * minAmount 1 gives canDecrease false, so the minus button is disabled.
     */
    val canDecrease: Boolean get() = isEnabled && !isLoading && amount > minAmount
    /**
     * With maxAmount 5, an amount of 5 or more gives false.
     */
    val canIncrease: Boolean get() = isEnabled && !isLoading && amount < maxAmount
}

/**
 * Minus, amount and plus of a product in the cart, with the total price beside them.
 * Minus stops at minAmount and plus at maxAmount (the stock); a disabled counter takes no taps.
 */
@Composable
fun AmountCounter(
    state: AmountCounterState,
    onClick: () -> Unit,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    onNotifyClick: () -> Unit,
    onFavouriteClick: () -> Unit,
    onMaxAmountReached: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(48.dp)
            .background(
                if (state.isEnabled) ColorTokens.colorSecondaryVariant else ColorTokens.colorShadowMedium2,
                RoundedCornerShape(12.dp),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onMinusClick, enabled = state.canDecrease, modifier = Modifier.size(48.dp)) { Text("−") }
        Text(
            text = state.amount.toString(),
            style = Typography.labelLarge,
            color = if (state.isEnabled) ColorTokens.colorSecondary else ColorTokens.colorShadowDark,
        )
        // The total is price times amount, rounded to whole roubles. Locale.ROOT keeps the number
        // format the same on every device locale. For example, price 149.6 and amount 3 give
        // 448.8, shown as "449 ₽".
        Text(
            text = String.format(Locale.ROOT, "%.0f ₽", state.price * state.amount),
            style = Typography.labelLarge,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        // At the limit only the label dims, and a tap still reaches onMaxAmountReached. A disabled
        // or loading counter blocks the button the same way it blocks minus.
        TextButton(
            onClick = { if (state.canIncrease) onPlusClick() else onMaxAmountReached() },
            enabled = state.isEnabled && !state.isLoading,
            modifier = Modifier.size(48.dp),
        ) { Text("+", color = if (state.canIncrease) ColorTokens.colorSecondary else ColorTokens.colorShadowDark) }
    }
}
