package ui.theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** The colour of a sheet-like surface laid over the screen background (white). */
val SurfaceColor: Color get() = ColorTokens.colorWhite
