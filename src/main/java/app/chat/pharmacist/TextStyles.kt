package app.chat.pharmacist

import androidx.compose.ui.text.font.FontFamily

/**
 * The Kotlin callers' name for the family TextStyles.java builds: both fonts form one family, so a
 * text style picks a weight and the matching resource file is used.
 */
val textStyles: FontFamily get() = TextStyles.getTextStyles()
