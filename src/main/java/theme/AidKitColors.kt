package theme

import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** Behind an aid kit's picture on its card. */
val ImageBackgroundColor: Color get() = ColorTokens.colorBackgroundAlt

/** Text drawn over the user's own kit card picture. */
val TextOnImageColor: Color get() = ColorTokens.colorWhite
