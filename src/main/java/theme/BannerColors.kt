package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/** The home banners' colours: the card behind a banner and its "more details" label (dark pill, white text). */
val DefaultBackgroundColor: Color get() = ColorTokens.colorShadowMedium2
val InfoButtonColor: Color get() = ColorTokens.colorDisabled.copy(alpha = 0.6f)
val InfoLabelColor: Color get() = ColorTokens.colorWhite.copy(alpha = 0.8f)
val InfoTextColor: Color get() = ColorTokens.colorWhite

/** The wide banner's label text. */
val InfoLabelFont: TextStyle get() = Typography.labelMedium
