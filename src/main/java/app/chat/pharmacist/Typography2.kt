package app.chat.pharmacist

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The single Material Typography used by the pharmacist chat texts: styles go from 24sp down to 12sp; the 16sp body style, with 0.5 letter
 * spacing and 24sp line height, sets no explicit colour.
 */
val appTypography: Typography = Typography(
    h1 = TextStyle(color = colorDisabled, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = textStyles, textAlign = TextAlign.Start),
    h2 = TextStyle(color = colorDisabled, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = textStyles),
    h3 = TextStyle(color = colorDisabled, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = textStyles),
    h4 = TextStyle(color = colorDisabled, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = textStyles, lineHeight = 20.sp),
    h5 = TextStyle(color = colorDisabled, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = textStyles, lineHeight = 18.sp),
    h6 = TextStyle(color = colorSuccess, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = textStyles, lineHeight = 12.sp),
    body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = textStyles, letterSpacing = 0.5.sp, lineHeight = 24.sp),
)

/** Holds the single Typography instance used by the pharmacist chat texts (Java reads getTypography()). */
object Typography2 {
    @JvmStatic
    val typography: Typography get() = appTypography
}
