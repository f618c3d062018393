/*
 * Groups the text, icon, bubble, media, status, loader, progress-button and markdown styles used
 * for chat messages into one mutable object that Java serialization can write and read back.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.configs

import edna.chatcenter.ui.visual.markdown.MarkdownConfig
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle

import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, and copy reuses
 * the same nested style objects rather than duplicating them. Serializing it also writes each
 * nested style, so every non-null one must itself be serializable. The nullable WhenError variants
 * and statusIcons are the only properties with defaults, so they can be omitted when constructing.
 */
data class MessagesConfig(
    var mainText: TextMessageStyle,
    var timeText: TextMessageStyle,
    var timeTextWhenError: TextMessageStyle? = null,
    var imagesTimeText: TextMessageStyle,
    var imagesTimeTextWhenError: TextMessageStyle? = null,
    var openGraphTimeText: TextMessageStyle,
    var openGraphTimeTextWhenError: TextMessageStyle? = null,
    var openGraphTitleText: TextMessageStyle,
    var openDescriptionText: TextMessageStyle,
    var openGraphLinkText: TextMessageStyle,
    var errorText: TextMessageStyle,
    var errorIcon: ImagesChatStyle,
    var infoIcon: ImagesChatStyle,
    var quoteHeaderText: TextMessageStyle,
    var quoteMainText: TextMessageStyle,
    var quoteMainImageText: TextMessageStyle,
    var quoteMainVoiceText: TextMessageStyle,
    var quoteToText: TextMessageStyle,
    var quoteFileSpecsText: TextMessageStyle,
    var quoteSendAtText: TextMessageStyle,
    var quoteBackground: ImagesChatStyle,
    var quoteDelimiter: ImagesChatStyle,
    var quoteIconMic: ImagesChatStyle,
    var quoteIconFile: ImagesChatStyle,
    var quoteImage: ImagesChatStyle,
    var image: ImageMessageStyle,
    var voice: VoiceMessageStyle,
    var file: FileMessageStyle,
    var chatBubble: BubblesChatStyle,
    var statusIcons: MessageStatusesStyle? = null,
    var loader: LoaderChatStyle,
    var circularProgressButton: CircularProgressButtonStyle,
    /**
     * Markdown style
     */
    var markdownConfig: MarkdownConfig
): Serializable {
    /**
     * A const val in a companion becomes a static field on MessagesConfig itself, which is where
     * Java serialization looks for the version id.
     */
    companion object {
        /**
         * When serialized data is read back, its stored id is compared with this one, and a
         * mismatch fails with InvalidClassException.
         */
        private const val serialVersionUID = 1L
    }
}
