/*
 * Describes an image message's background, padding, loader and error string, like FileMessageStyle
 * without its text styles.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import java.io.Serializable

/**
 * loader is the only required argument.
 */
class ImageMessageStyle(
    var backgroundColor: Int? = null,
    var padding: SideSize? = null,
    var loader: LoaderChatStyle,
    var error: String = ""
) : Serializable
