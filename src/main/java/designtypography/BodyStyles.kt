package designtypography

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography
import theme.AppTypography

// The body and caption styles the bonus account reads from AppTypography; each is a design-system style.
val AppTypography.bodyMedium: TextStyle get() = Typography.bodyMedium
val AppTypography.bodyRegular: TextStyle get() = Typography.bodyLarge
val AppTypography.bodySmall: TextStyle get() = Typography.bodySmall
val AppTypography.caption: TextStyle get() = Typography.caption
