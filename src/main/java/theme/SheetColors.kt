package theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** The partner-bonuses sheet's primary colour (amounts, badges), its rows' border, its typography. */
val colorPrimary: Color get() = ColorTokens.colorPrimary
val colorBorder: Color get() = ColorTokens.colorInfo
val typography: Typography get() = app.chat.pharmacist.appTypography
