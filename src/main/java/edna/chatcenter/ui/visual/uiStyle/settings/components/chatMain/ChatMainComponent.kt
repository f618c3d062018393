/*
 * Holds the main chat screen's adjustable colors and navigation bar text values, seeded from a
 * ChatColors and a ChatTexts when the component is built. Every value is a var, so callers can
 * change any of them afterwards.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.chatMain

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

/**
 * The internal constructor means only this module can create the component. Colors and texts are
 * read only while the properties are set up and are not stored, whereas context and typography are
 * kept as properties.
 */
class ChatMainComponent internal constructor(internal val context: Context, internal val typography: ChatTypography, colors: ChatColors, texts: ChatTexts) {

    var chatBackgroundColor: Int = colors.chatBackground
    var messagesHighlightingColor: Int = colors.messageHighlighting
    var iconsTintColor: Int = colors.bodyIconsTint
    var statusBarColor: Int = colors.statusBar
    var emptyStateBackgroundColor: Int = colors.emptyStateBackground
    var iconsAndSeparatorsColor: Int = colors.separators
    var unreadMsgStickerColor: Int = colors.unreadMsgSticker
    /**
     * Starts from the same sticker color as unreadMsgStickerColor but is a separate var, so
     * changing one leaves the other unchanged.
     */
    var unreadMsgStickerUpColor: Int = colors.unreadMsgSticker
    var swipeRefreshColors: Int = colors.swipeRefreshColors
    var microphoneColor: Int = colors.microphone
    var disabledColor: Int = colors.disabledColor
    var chatNavigationBarTitleText: Int? = texts.chatNavigationBarTitle
    var chatNavigationBarSubtitleText: Int? = texts.chatNavigationBarSubtitle
    var popupBackgroundColor: Int = colors.popupsBackground

}
