/*
 * Combines a loading indicator style, an optional size and a text message style, all mutable and
 * serializable.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components

import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

class LoaderChatStyle(
    var loader: LoadingIndicatorChatStyle,
    var size: Int?,
    var text: TextMessageStyle
) : Serializable
