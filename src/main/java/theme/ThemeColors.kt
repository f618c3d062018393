package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** Screen background and main text colours, taken from the design-system tokens. */
val backgroundPrimary: Color get() = ColorTokens.colorWhite
val screenBackground: Color get() = ColorTokens.colorShadowMedium2
val textPrimary: Color get() = ColorTokens.colorDisabled

/** Secondary text (subtitles, counters) on white: the readable grey of the app's text_secondary colour. */
val colorTextSecondary: Color
    @androidx.compose.runtime.Composable get() = androidx.compose.ui.res.colorResource(ru.sylalio.lanmenix.R.color.text_secondary)
