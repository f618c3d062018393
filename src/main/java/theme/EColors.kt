package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** The SMS code screen's colours under the names its composable reads; each is one of the design-system tokens. */
object EColors {
    val action: Color get() = ColorTokens.colorSecondary
    val actionLight: Color get() = ColorTokens.colorSurfaceDim
    val surface: Color get() = ColorTokens.colorShadowDark
    val error: Color get() = ColorTokens.colorRedLight
}
