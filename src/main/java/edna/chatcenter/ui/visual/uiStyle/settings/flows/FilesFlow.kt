/*
 * Bundles the styling for a files-and-media screen: its background, navigation bar, empty-state
 * texts, item texts, date stamp and an optional icon image. It is one Serializable object.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * Only the icon image has a default (null), so the other eight properties must be passed. The var
 * properties can be reassigned after construction, and equals and copy cover all nine.
 */
data class FilesFlow(
    var backgroundColor : Int,
    var navigationBar : NavigationBarStyle,
    var emptyMediaAndFilesHeaderText: TextMessageStyle,
    var emptyMediaAndFilesDescriptionText : TextMessageStyle,
    var filesAndMediaTitleText : TextMessageStyle,
    var filesAndMediaSizeText : TextMessageStyle,
    var filesAndMediaTimestampText : TextMessageStyle,
    var filesDateStamp : ChatDateTextStyle,
    var filesAndMediaIconImage : ImagesChatStyle? = null,
) : Serializable
