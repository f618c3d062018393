/*
 * Groups the text and icon-button styles for a quoted-message view: header, message and duration
 * text, a clear button and a quote icon.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

/**
 * All five properties are required, since none has a default value.
 */
data class QuoteViewStyle(
    var quoteHeaderChatViewText: TextMessageStyle,
    var quoteMessageChatViewText: TextMessageStyle,
    var quoteDurationChatViewText: TextMessageStyle,
    var quoteClearIconButton: IconButtonChatStyle,
    var quoteIcon: IconButtonChatStyle
)
