/*
 * Describes a file message's background, padding, loader, error string and text styles for the
 * file name and specs.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import java.io.Serializable

/**
 * Only loader must be passed; the rest fall back to null or an empty error string, and instances
 * compare by reference.
 */
class FileMessageStyle(
    var backgroundColor: Int? = null,
    var padding: SideSize? = null,
    var loader: LoaderChatStyle,
    var error: String = "",
    var fileName: TextMessageStyle? = null,
    var fileSpecs: TextMessageStyle? = null,
) : Serializable
