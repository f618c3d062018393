package typography

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import theme.EFonts

// The SMS code screen's styles, as the built code screen (auth.phone.ScreenContent) styles the same texts.
val EFonts.font03w700: TextStyle get() = TextStyleHelper.captionStyle(Typography2.typography)
val EFonts.font06w700: TextStyle get() = TextStyleHelper.bodyStyle(Typography2.typography)
val EFonts.font08w700: TextStyle get() = TextStyleHelper.bodyStyle(Typography2.typography)
val EFonts.font09w700: TextStyle get() = TextStyleHelper.bodyStyle(Typography2.typography)
val EFonts.font11w700: TextStyle get() = TextStyleHelper.titleStyle(Typography2.typography)
