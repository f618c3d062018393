/*
 * Defines the partner-loyalty sheet's colours and text styles as getters. The accent is a fixed
 * colour, the others are design-system tokens, and each text style is built anew on every read.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens

/** The partner-loyalty sheet's colours: the partner's accent, the white surface over it, texts, links, checkboxes. */
val accentColor: Color get() = Color(0xFF21A038)
val surfaceColor: Color get() = ColorTokens.colorWhite
val textPrimaryColor: Color get() = ColorTokens.colorDisabled
val textSecondaryColor: Color get() = ColorTokens.colorShadowDark
val linkColor: Color get() = ColorTokens.colorTextLink
val checkboxColor: Color get() = ColorTokens.colorSuccess
val disabledContentColor: Color get() = ColorTokens.colorInfo

/** The partner-loyalty sheet's text styles. */
object AppTextStyles {
    /**
     * Each style sets only a size, a weight or both, and leaves colour and every other field
     * unspecified.
     */
    val body: TextStyle get() = TextStyle(fontSize = 14.sp)
    val subtitle: TextStyle get() = TextStyle(fontSize = 16.sp)
    val bonus: TextStyle get() = TextStyle(fontWeight = FontWeight.Bold)
    val header: TextStyle get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val button: TextStyle get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
