package textstyle

import androidx.compose.ui.text.TextStyle
import theme.AppTypography

/** A card's body text, from the app's typography. */
fun bodyTextStyle(typography: AppTypography): TextStyle = typography.labelStyle

/** A card's heading, from the app's typography. */
fun headingTextStyle(typography: AppTypography): TextStyle = typography.titleStyle
