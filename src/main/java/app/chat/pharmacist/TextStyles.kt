package app.chat.pharmacist

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources2.FontResources

/**
 * Both fonts form one family, so a text style picks a weight and the matching resource file is
 * used. (Kotlin form of TextStyles.java, which calls Compose's mangled Font factory and stays out
 * of the build.)
 */
val textStyles: FontFamily = FontFamily(
    Font(FontResources.accent_font, FontWeight.Normal),
    Font(FontResources.base_font, FontWeight.SemiBold),
)

object TextStyles {
    /** Shared by every style in Typography. */
    @JvmStatic
    fun getTextStyles(): FontFamily = textStyles
}
