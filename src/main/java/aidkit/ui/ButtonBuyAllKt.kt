/*
 * Shows a "buy all" button whose look depends on a ButtonBuyAllState. ButtonBuyAll passes that
 * state to rememberButtonState, which turns it into a flat ButtonState holding visibility flags,
 * texts, title color and button colors. The composable then only reads those fields. Hidden gives
 * an invisible button. Available gives secondary colors and a fixed title. Discounted gives accent
 * colors, formatted prices, and an optional old price and splitter icon.
 */
package aidkit.ui

import aidkit.state.ButtonBuyAllState
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import pricetext.OldPriceText
import app.resources2.StringRes as AidkitStringRes
import theme.AppTypography
import app.chat.pharmacist.ColorTokens
import app.ui.compose.showIf
import app.ui2.AppButton
import app.ui2.ButtonColors as AppButtonColors
import app.ui2.ButtonSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ButtonBuyAll(
    buttonState: ButtonBuyAllState,
    onButtonBuyAllClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is resolved before layout, so the layout below never branches on the state variant
    // itself.
    val state = rememberButtonState(buttonState)
    showIf(state.isButtonVisible) {
        AppButton(
            modifier = modifier.heightIn(min = 48.dp),
            size = ButtonSize.S,
            colors = state.type,
            onClick = onButtonBuyAllClick,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = state.title,
                        color = state.titleColor,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                        style = AppTypography.bodyMedium,
                    )
                    // This is true only for Discounted when maxPrice is greater than minPrice.
                    showIf(state.isOldPriceVisible) {
                        OldPriceText(
                            state.oldPrice,
                            Modifier.padding(start = 8.dp),
                            ColorTokens.TextSecondary(),
                            TextStyle.Default.copy(fontSize = 12.sp),
                        )
                    }
                }
                // SplitterIcon appears only when a Discounted state has a count above zero.
                showIf(state.isDiscountVisible) {
                    SplitterIcon()
                }
            }
        }
    }
}

@Suppress("LocalVariableName")
@Composable
private fun rememberButtonState(_state: ButtonBuyAllState): ButtonState {
    val context: Context = LocalContext.current
    // Keyed on _state, so the mapping and string lookups run again only when a non-equal state
    // arrives.
    val buttonState  = remember(_state) {
        when (_state) {
            is ButtonBuyAllState.Available -> {
                ButtonState(
                    isButtonVisible = true,
                    isOldPriceVisible = false,
                    isDiscountVisible = false,
                    title = context.getString(AidkitStringRes.buttonBuyAllNonchecked),
                    titleColor = ColorTokens.TextHighlight(),
                    type = AppButtonColors.SecondaryColors()
                )
            }

            is ButtonBuyAllState.Discounted -> {
                // The space grouping separator with the "###,###,###" pattern prints whole numbers
                // in groups of three. For example, 1234567.8 becomes "1 234 568", rounded with
                // DecimalFormat's default mode.
                val symbols = DecimalFormatSymbols().apply {
                    groupingSeparator = ' '
                }
                val format = DecimalFormat("###,###,###", symbols)
                format.groupingSize = 3

                // For example, maxPrice 1500 and minPrice 1200 show the old price, while equal
                // prices hide it.
                val isOldPriceVisible = _state.maxPrice > _state.minPrice
                val isCountVisible = _state.count > 0

                // A minPrice of zero or less falls back to the title without a price.
                val title =
                    if (_state.minPrice > 0.0) context.getString(
                        AidkitStringRes.buttonBuyAllPrice,
                        format.format(_state.minPrice)
                    )
                    else context.getString(AidkitStringRes.buttonBuyAll)
                // The old price text is built even when isOldPriceVisible is false, but it is then
                // never drawn.
                val oldPrice = context.getString(
                    AidkitStringRes.buttonBuyAllOldPrice,
                    format.format(_state.maxPrice)
                )

                ButtonState(
                    isButtonVisible = true,
                    isOldPriceVisible = isOldPriceVisible,
                    isDiscountVisible = isCountVisible,
                    title = title,
                    oldPrice = oldPrice,
                    titleColor = ColorTokens.AccentTertiary(),
                    type = AppButtonColors.AccentColors()
                )
            }

            ButtonBuyAllState.Hidden -> {
                // Only visibility is set, so the button and all its contents are skipped.
                ButtonState(isButtonVisible = false)
            }
        }
    }
    return buttonState
}
