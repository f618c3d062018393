package app.ui.compose

import androidx.compose.ui.text.font.FontFamily
import app.chat.pharmacist.textStyles

/** The app's font family. */
object AppFonts {
    fun getFontFamily(): FontFamily = textStyles
}
