package app.state

import androidx.compose.ui.text.font.FontFamily
import app.chat.pharmacist.TextStyles

/** The app's font family (app.chat.pharmacist's textStyles) under the name the city list uses. */
object Fonts {
    fun fontFamily(): FontFamily = TextStyles.getTextStyles()
}
