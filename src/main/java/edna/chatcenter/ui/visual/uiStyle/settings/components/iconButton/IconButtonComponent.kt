/*
 * Holds the icon resources and tint colors for the chat's icon buttons as mutable properties, each
 * read once from the given colors and images at construction. IconButtonViewSelector reads these
 * fields on every get call, so assigning a field before that call changes the style it builds.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages

internal class IconButtonComponent(
    internal val context: Context,
    colors: ChatColors,
    images: ChatImages
) {

    var backBtnImage: Int = images.backBtn
    var attachIcon = images.attachIcon
    var quoteReplyIcon = images.attachmentQuoteIcon
    var quoteReplyIconColor = colors.main
    var voiceBtnBackgroundImage = images.voiceBtnBackground
    var voiceBtnIcon = images.voiceBtnIcon
    var sendBtnIcon = images.sendBtn
    var quoteClearBtnIcon = images.quoteClearBtn
    var clearSearchBtnIcon = images.clearSearch
    var menuIcon = images.menuIcon
    var downloadIcon = images.downloadIcon
    var searchIcon = images.searchIcon
    var copyIcon = images.copyIcon
    var replyIcon = images.replyIcon
    var playIcon = images.playIcon
    var pauseIcon = images.pauseIcon

    var backButtonColor = colors.backButton
    /**
     * chatToolbarInverseIconTintColor and chatToolbarInverseIconTint start with the same color but
     * are separate fields: INVERTED_BACK reads the first, COPY and REPLY read the second, so
     * assigning one leaves the other buttons unchanged.
     */
    var chatToolbarInverseIconTintColor: Int = colors.chatToolbarInverseIconTint
    var attachColor = colors.main
    var voiceBtnBackgroundColor = colors.voiceBtnBackground
    var voiceBtnIconTintColor = colors.voiceBtnIconColor
    var sendBtnIconTintColor = colors.sendBtnIconColor
    var searchIconsTintColor = colors.searchIcon
    var toolbarContextMenuColor = colors.toolbarContextMenu
    var chatToolbarInverseIconTint = colors.chatToolbarInverseIconTint
    var playPauseIncomingTintColor = colors.outgoingBubble
    var playPauseOutgoingTintColor = colors.incomingBubble
    var quoteClearIconColor = colors.quoteClearIcon
    var searchIconColor = colors.searchIcon

}
