package offer.mapping

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

/** The text style a page block names by its design-system style name (caption when unknown). */
object TextStyleMapper {
    fun toTextStyle(style: String?): TextStyle = Typography.findStyle(style.orEmpty())
}
