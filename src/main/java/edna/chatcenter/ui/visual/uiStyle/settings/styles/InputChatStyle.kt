/*
 * Groups optional settings for the chat text input; a null field carries no value of its own.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import androidx.annotation.ColorInt
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

/**
 * Every property defaults to null except disabledInputMessageText, which holds a string resource
 * id rather than the text itself.
 */
data class InputChatStyle(
    var font: ChatFontStyle? = null,
    @ColorInt var textColor: Int? = null,
    @ColorInt var hintColor: Int? = null,
    var placeholderText: String? = null,
    var background: BackgroundStyle?= null,
    var inputSizes: InputSizesStyle? = null,
    var marginSizes: MarginsPaddingsChatStyle? = null,
    var disabledInputMessageText: Int = R.string.ecc_chat_available_readonly_text
): Serializable, ComponentStyle
