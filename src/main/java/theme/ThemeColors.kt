package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** Screen background and main text colours, taken from the design-system tokens. */
val backgroundPrimary: Color get() = ColorTokens.colorWhite
val screenBackground: Color get() = ColorTokens.colorShadowMedium2
val textPrimary: Color get() = ColorTokens.colorDisabled
