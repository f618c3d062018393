/*
 * Holds the display settings for a button: whether it, its old price and its discount show, plus
 * its title, old price, title colour and colour style.
 */
package aidkit.ui

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens
import app.ui2.ButtonColors

internal data class ButtonState(
    val isButtonVisible: Boolean = false,
    val isOldPriceVisible: Boolean = false,
    val isDiscountVisible: Boolean = false,
    val title: String = "",
    val oldPrice: String = "",
    val titleColor: Color = ColorTokens.colorSecondary,
    val type: ButtonColors = ButtonColors.Primary()
)
