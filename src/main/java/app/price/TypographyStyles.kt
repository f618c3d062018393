package app.price

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title and subtitle text styles of the pharmacy card's product rows, derived from the app's Typography. */
val Typography.titleStyle: TextStyle get() = h5
val Typography.subtitleStyle: TextStyle get() = body1.copy(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp)
