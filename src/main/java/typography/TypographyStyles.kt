package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/** The app's Material typography (the design system's single instance). */
fun appTypography(): Typography = app.chat.pharmacist.appTypography

/** The app's font family. */
fun appFontFamily(): FontFamily = app.chat.pharmacist.textStyles

/** Captions: dates and legal notes. */
fun Typography.captionStyle(): TextStyle = caption

/** Subtitles: a promotion's description. */
fun Typography.subtitleStyle(): TextStyle = subtitle1

/** Body text: a promotion's detail description. */
fun Typography.bodyStyle(): TextStyle = body2
