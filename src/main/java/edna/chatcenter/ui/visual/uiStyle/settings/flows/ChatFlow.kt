package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.configs.MessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.configs.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.PermissionDescriptionPopupStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography
import kotlinx.serialization.Transient
import java.io.Serializable

/**
 *  This class keeps information about style of chat
 */
data class ChatFlow(
    //  toolbar
    var navigationBar: NavigationBarStyle,

    @Transient var fullScreenMode: Boolean = true, // full screen mode True/False

    //  global colours
    var backgroundColor: Int, //  background colour
    var highlightingColor: Int, //  colour for highlighted elements
    var iconsTintColor: Int, //  tint colour for icons
    var disabledColor: Int, //  colour for disabled elements
    var separatorsColor: Int, //  colour for separators
    var emptyStateBackgroundColor: Int, //  background colour of chat empty state
    var unreadMsgStickerColor: Int, //  colour of unread messages sticker
    var unreadMsgStickerUpColor: Int, //  colour of unread messages sticker (up)
    var swipeRefreshColors: Int, //  colour of swipe refresh
    var microphoneColor: Int, // colour of microphone icon

    //  screen elements design
    var welcomeScreenStyle: WelcomeScreenStyle,
    var dateText: ChatDateTextStyle,
    var typing: TextMessageStyle,
    var unreadMessagesCount: TextMessageStyle,
    var unreadMessagesCountUp: TextMessageStyle,
    var chip: TextMessageStyle,
    var buttonSurveyButton: TextMessageStyle,
    var buttonSurveyQuestion: TextMessageStyle,
    var loader: LoaderChatStyle,
    var incomeMessages: MessagesConfig,
    var outcomeMessages: MessagesConfig,
    var errorMessages: MessagesConfig,
    var systemMessages: SystemMessagesConfig,
    var inputView: InputViewStyle,
    var quoteView: QuoteViewStyle,
    var surveyStyle: SurveyStyle? = null,
    var permissionDescriptionPopupStyle: PermissionDescriptionPopupStyle? = null,
    var retryChatInitButton: TextButtonChatStyle,
    var errorScreenMessage: TextMessageStyle,
    var errorScreenImage: ImagesChatStyle,
    var scrollDownButton: ImagesChatStyle,
    var scrollUpButton: ImagesChatStyle,
    var bigPushes: edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle,
    var smallPushes: edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle,
    var quotePlayPauseButton: ImagesChatStyle,
    var quotePlayPausePlayingStateButton: ImagesChatStyle,

    //  fonts
    var fonts: ChatTypography
) : Serializable
