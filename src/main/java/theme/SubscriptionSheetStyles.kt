/*
 * Maps colour names to design-system tokens and adds style functions on AppTypography that ignore
 * their receiver and return the design-system Typography's styles.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

// The colours and text styles the about-subscriptions sheet (subscription.offers.ui) reads under these names.
val ColorAccent: Color get() = ColorTokens.colorPrimary
val ColorSecondary: Color get() = ColorTokens.colorTextSecondary
val TextPrimary: Color get() = ColorTokens.colorTextPrimary

/**
 * The receiver is the object itself, so calls read AppTypography.titleLarge().
 */
fun AppTypography.titleLarge(): TextStyle = Typography.titleLarge
fun AppTypography.titleSmall(): TextStyle = Typography.titleSmall
fun AppTypography.bodyMedium(): TextStyle = Typography.bodyMedium
fun AppTypography.bodySmall(): TextStyle = Typography.bodySmall
