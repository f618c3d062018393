package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** Pharmacy card colours: the card's surface and the red of its error texts and alert banners. */
val cardBackgroundColor: Color get() = ColorTokens.colorWhite
val alertColor: Color get() = ColorTokens.colorRedLight
