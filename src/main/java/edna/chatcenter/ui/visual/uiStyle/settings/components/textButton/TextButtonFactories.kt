/*
 * Maps the text button selector's parameter names onto the current font, button-copy and corner
 * constructors, field for field, and adds no defaults.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

// The text button selector names the styles' fields as the chat SDK's earlier style API did.

fun ChatFontStyle(size: Int?): ChatFontStyle = ChatFontStyle(fontSize = size)

/**
 * Both parameters are required. An explicit null is passed through and clears that field in the
 * copy instead of keeping the old value.
 */
fun TextButtonChatStyle.copy(textStyle: TextMessageStyle?, colorTint: ColorStateList?): TextButtonChatStyle =
    copy(chatText = textStyle, colorStateList = colorTint)

/**
 * The radii are listed bottom-left, top-left, top-right, bottom-right, and positional callers must
 * keep that order.
 */
fun CornersSize(
    bottomLeftCornerRadius: Float,
    topLeftCornerRadius: Float,
    topRightCornerRadius: Float,
    bottomRightCornerRadius: Float,
): CornersSize = CornersSize(
    bottomLeft = bottomLeftCornerRadius, topLeft = topLeftCornerRadius, topRight = topRightCornerRadius,
    bottomRight = bottomRightCornerRadius,
)
