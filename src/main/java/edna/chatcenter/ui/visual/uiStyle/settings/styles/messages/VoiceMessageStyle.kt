/*
 * Groups the style settings for a voice message into one Serializable object, built entirely
 * through its constructor.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import java.io.Serializable

/**
 * Only backgroundColor, padding and error have defaults, so the button, loader and both text
 * styles must be passed in.
 */
class VoiceMessageStyle(
    var backgroundColor: Int? = null,

    var padding: SideSize? = null,

    var playPauseButton: IconButtonChatStyle,

    var loader: LoaderChatStyle,

    var error: String = "",

    var fileSizeText: TextMessageStyle,

    var audioStatusText: TextMessageStyle
) : Serializable
