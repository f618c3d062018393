package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.utils.EdnaColors

/**
 * Builds button styles from TextButtonComponent, with labels from string resources.
 */
class TextButtonViewSelector(
    private val context: Context,
    private val component: TextButtonComponent
) {

    /**
     * Each call builds a new TextButtonChatStyle with its own copy of the component's text
     * style, so the permission buttons keep their own labels.
     */
    fun get(key: TextButtonEnum): TextButtonChatStyle = when (key) {
        TextButtonEnum.ALLOW_PERMISSION -> context
            .getString(R.string.ecc_permissions_access_allow)
            .let { getButtonsStyle(it) }

        TextButtonEnum.CLOSE_PERMISSION_DIALOG -> context
            .getString(R.string.ecc_permissions_close_dialog)
            .let { getButtonsStyle(it) }

        // Keeps the shared stroke and corners, but uses its own text style with the error-screen
        // size and color, plus a tint list.
        TextButtonEnum.RETRY_CHAT_INIT -> {
            // The copied component text style is replaced below by the error-screen one.
            val buttonStyle = getButtonsStyle(context.getString(R.string.ecc_action_title_repeat))
            buttonStyle.copy(
                textStyle = TextMessageStyle(
                    text = ChatTextStyle(context.getString(R.string.ecc_action_title_repeat)),
                    fontStyle = ChatFontStyle(size = component.chatErrorScreenButtonTextSize),
                    color = component.chatErrorScreenButtonTextColor
                ),
                colorTint = EdnaColors.getColorStateList(
                    context,
                    colorRes = component.retryChatInitBtnTintColorStateList[0],
                    pressedRes = component.retryChatInitBtnTintColorStateList[1],
                    disabledRes = component.retryChatInitBtnTintColorStateList[2]
                )
            )
        }
    }

    /**
     * The text is written into a copy of component.textChatStyle, not into the component's own
     * object, so styles returned earlier keep their labels.
     */
    private fun getButtonsStyle(text: String): TextButtonChatStyle {
        val style = component.textChatStyle.copy()
        with(style) {
            // The copy gets its own ChatTextStyle: one with the component's text attributes, or a
            // new one if the component has none.
            this.text = this.text?.let { ChatTextStyle(text, it.textResId, it.isCapsEnabled, it.isBold, it.isItalic, it.isUnderlined, it.textAlignment) }
                ?: ChatTextStyle().also { it.text = text }
        }
        val strokeColor = component.strokeColor
        val strokeWidth = component.strokeWidth

        // A new CornersSize is taken from the current radii on every call.
        val cornersSize = CornersSize(
            bottomLeftCornerRadius = component.bottomLeftCornerRadius,
            topLeftCornerRadius = component.topLeftCornerRadius,
            topRightCornerRadius = component.topRightCornerRadius,
            bottomRightCornerRadius = component.bottomRightCornerRadius
        )

        return TextButtonChatStyle(
            textStyle = style,
            strokeColor = strokeColor,
            strokeWidth = strokeWidth,
            cornerRadiuses = cornersSize
        )
    }
}
