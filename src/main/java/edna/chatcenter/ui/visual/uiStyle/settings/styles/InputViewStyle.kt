/*
 * Describes the input bar: three icon buttons, the text field, the nearby background color and the
 * vertical alignment.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import androidx.annotation.ColorInt
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.VerticalAlignment

import java.io.Serializable

/**
 * Only the three buttons are required; align defaults to VerticalAlignment.getDefault() and the
 * rest default to null.
 */
data class InputViewStyle (
    var sendButton: IconButtonChatStyle,
    var attachButton: IconButtonChatStyle,
    var voiceButton: IconButtonChatStyle,
    var textInput: InputChatStyle? = null,
    @ColorInt var nearbyAreaBackgroundColor: Int? = null,
    var align: VerticalAlignment = VerticalAlignment.getDefault()
): Serializable
