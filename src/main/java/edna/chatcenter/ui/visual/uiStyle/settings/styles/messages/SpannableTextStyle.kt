/*
 * Styles a text span with an optional font and color plus bold, italic and underline flags that
 * start false.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import java.io.Serializable

/**
 * Open for subclasses; it defines no equals, so instances compare by reference.
 */
open class SpannableTextStyle(
    var font: ChatFontStyle? = null,
    var textColor: Int? = null,
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var isUnderlined: Boolean = false
) : Serializable, ComponentStyle
