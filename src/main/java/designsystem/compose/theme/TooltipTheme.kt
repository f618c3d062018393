package designsystem.compose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/** Tooltip bubble: dark container, white text. */
val TooltipBackgroundColor: Color get() = ColorTokens.colorDisabled
val TooltipTextColor: Color get() = ColorTokens.colorWhite

/** The tertiary (small caption) text style. */
fun getTextTertiary(): TextStyle = Typography.caption
