package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** The app's colours under the names the promotion page reads; each is one of the design-system tokens. */
object AppColors {
    val background: Color get() = ColorTokens.colorWhite
    val textPrimary: Color get() = ColorTokens.colorDisabled
    val textTitle: Color get() = ColorTokens.colorDisabled
    val textSecondary: Color get() = ColorTokens.colorShadowDark
    val textDisabled: Color get() = ColorTokens.colorSuccess
    val link: Color get() = ColorTokens.colorTextLink
}
