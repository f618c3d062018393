/*
 * Groups optional styling for the bottom input area; every field defaults to null, and the buttons
 * reuse TextImageStyle.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import java.io.Serializable
import androidx.annotation.Keep

@Keep
data class BottomInputChatFlow(
    var backgroundColor : Int? = null,
    var attachmentUnSelectedIcon: Int? = null,
    var attachmentSelectedIcon: Int? = null,
    var fileButton : TextImageStyle? = null,
    var galleryButton : TextImageStyle? = null,
    var cameraButton : TextImageStyle? = null,
    var sendButton : TextImageStyle? = null,
    var attachmentQuote: ImagesChatStyle? = null
) : Serializable
