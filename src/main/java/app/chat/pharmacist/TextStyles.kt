package app.chat.pharmacist

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources2.FontResources

/**
 * Both fonts form one family, so a text style picks a weight and the matching resource file is
 * used.
 */
val textStyles: FontFamily = FontFamily(
    Font(FontResources.accent_font, FontWeight.Normal),
    Font(FontResources.base_font, FontWeight.SemiBold),
)

object TextStyles {
    /** Shared by every style in Typography and Typography2. */
    @JvmStatic
    fun getTextStyles(): FontFamily = textStyles
}
