/*
 * Stores colour resource ids in three layers: constructor vars for per-element colours, body vars
 * and getter functions. Body vars start from fixed ids or copy a constructor value once, when the
 * object is built. So a later assignment to chatNavigationBarBackgroundColor does not move
 * statusBar. Getters that return a constructor var read it at each call and do follow such
 * assignments. The remaining getters return fixed ids that no field changes. The class is
 * Serializable, and every field is an Int or an Array<Int>.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.theme

import edna.chatcenter.ui.R
import java.io.Serializable

/**
 * The chat's colour resource ids. The constructor takes the app's colours per element (navigation bar, bubbles,
 * system messages, share panel, input); the components read the theme's colours below, which start from those.
 */
class ChatColors(
    var chatNavigationBarBackgroundColor: Int = R.color.ecc_chat_toolbar,
    var chatNavigationBarTintColor: Int = R.color.ecc_chat_toolbar_text,
    var chatNavigationBarBackgroundBottomColor: Int = R.color.ecc_chat_toolbar,
    var toolbarBackgroundColor: Int = R.color.ecc_chat_toolbar,
    var switchTintColor: Int = R.color.ecc_blue_0f87ff,
    var typingIndicatorTextColor: Int = R.color.ecc_gray_text,
    var typingIndicatorIconTintColor: Int = R.color.ecc_gray_text,
    var typingIndicatorBackgroundColor: Int = R.color.ecc_chat_background,
    var incomingBubbleBackgroundColor: Int = R.color.ecc_chat_incoming_message_bubble,
    var incomingBubbleTextColor: Int = R.color.ecc_incoming_message_text,
    var outgoingBubbleBackgroundColor: Int = R.color.ecc_chat_outgoing_message_bubble,
    var outgoingBubbleTextColor: Int = R.color.ecc_outgoing_message_text,
    var toolbarTitleColor: Int = R.color.ecc_chat_toolbar_text,
    var toolbarSubtitleColor: Int = R.color.ecc_chat_toolbar_hint,
    var scrollButtonBgColor: Int = R.color.ecc_white,
    var scrollButtonBorderColor: Int = R.color.ecc_grey_aaa,
    var scrollButtonTextColor: Int = R.color.ecc_incoming_message_text,
    var incomingPhoneColor: Int = R.color.ecc_incoming_message_link,
    var incomingEmailColor: Int = R.color.ecc_incoming_message_link,
    var incomingBubbleLinksColor: Int = R.color.ecc_incoming_message_link,
    var outgoingPhoneColor: Int = R.color.ecc_outgoing_message_link,
    var outgoingEmailColor: Int = R.color.ecc_outgoing_message_link,
    var outgoingBubbleLinksColor: Int = R.color.ecc_outgoing_message_link,
    var incomingBubbleTimeColor: Int = R.color.ecc_incoming_message_time,
    var outgoingBubbleTimeColor: Int = R.color.ecc_outgoing_message_time,
    var systemMessageTextColor: Int = R.color.ecc_chat_system_message,
    var systemTaskTextColor: Int = R.color.ecc_schedule_text,
    var systemTimeTextColor: Int = R.color.ecc_gray_text,
    var systemMessageLinkTextColor: Int = R.color.ecc_system_message_link,
    var systemMessageBackgroundColor: Int = R.color.ecc_transparent,
    var systemTaskBackgroundColor: Int = R.color.ecc_transparent,
    var systemTimeBackgroundColor: Int = R.color.ecc_transparent,
    var systemMessageBorderColor: Int = R.color.ecc_transparent,
    var sharePanelButtonColor: Int = R.color.ecc_blue_0f87ff,
    var sharePanelTextColor: Int = R.color.ecc_incoming_message_text,
    var sharePanelColor: Int = R.color.ecc_white,
    var sharePanelAttachTintColor: Int = R.color.ecc_blue_0f87ff,
    var inputFormTextColor: Int = R.color.ecc_input_text,
) : Serializable {
    // Not tied to any constructor value. The download button and loader components copy it as
    // their tint when they are constructed.
    var main: Int = R.color.ecc_blue_0f87ff
    // Copied from chatNavigationBarBackgroundColor at construction. Passing a custom value for
    // that parameter also moves the status bar, but assigning the parameter's var afterwards does
    // not.
    var statusBar: Int = chatNavigationBarBackgroundColor
    var toolbarText: Int = toolbarTitleColor
    var chatToolbarHintText: Int = toolbarSubtitleColor
    // The inverse icon, back button and menu item tints all copy chatNavigationBarTintColor at
    // construction, and each can be reassigned separately afterwards.
    var chatToolbarInverseIconTint: Int = chatNavigationBarTintColor
    var backButton: Int = chatNavigationBarTintColor
    var menuItem: Int = chatNavigationBarTintColor
    // Copies the bar's background colour at construction, like statusBar.
    var toolbarContextMenu: Int = chatNavigationBarBackgroundColor
    var chatBackground: Int = R.color.ecc_chat_background
    var messageHighlighting: Int = R.color.ecc_chat_highlighting
    var bodyIconsTint: Int = R.color.ecc_chat_icons_tint
    var separators: Int = R.color.ecc_icon_and_separators_color
    var emptyStateBackground: Int = R.color.ecc_empty_state_background
    var unreadMsgSticker: Int = R.color.ecc_chat_unread_msg_sticker_background
    // Holds an array resource id, not a colour id, although it shares the Int type with the
    // colours.
    var swipeRefreshColors: Int = R.array.ecc_swipe_refresh_colors
    var microphone: Int = R.color.ecc_record_button_small_mic
    var disabledColor: Int = R.color.ecc_disabled_text_color
    var popupsBackground: Int = R.color.ecc_white
    // These are body copies of the bubble backgrounds. The bubble text, link and time getters
    // below read the constructor vars instead, so those getters follow later assignments while
    // these two fields do not.
    var incomingBubble: Int = incomingBubbleBackgroundColor
    var outgoingBubble: Int = outgoingBubbleBackgroundColor
    var balloonBackground: Int = R.color.ecc_white
    var balloonText: Int = R.color.ecc_incoming_message_text
    // The bottom buttons copy the share panel's colour and text colour at construction.
    var bottomButtonsBackground: Int = sharePanelColor
    var bottomButtonTextColor: Int = sharePanelTextColor
    var buttonsDefaultText: Int = R.color.ecc_blue_0f87ff
    var buttonsDefaultStroke: Int = R.color.ecc_blue_0f87ff
    var chatButtonTintColorStateList: Array<Int> = arrayOf(R.color.ecc_blue_0f87ff, R.color.ecc_button_pressed, R.color.ecc_disabled_text_color)
    var chatErrorScreenButtonText: Int = R.color.ecc_white
    var chatErrorScreenImageTint: Int = R.color.ecc_gray_text
    var errorBackground: Int = R.color.ecc_white
    var errorIcon: Int = R.color.ecc_red_f44336
    var infoIcon: Int = R.color.ecc_gray_text
    var imageScreenBackground: Int = R.color.ecc_black
    var inputFieldBackground: Int = R.color.ecc_input_background
    // Copies inputFormTextColor at construction. It is the only input colour that comes from the
    // constructor.
    var inputMessage: Int = inputFormTextColor
    var inputMessageHint: Int = R.color.ecc_input_hint
    var pushBackground: Int = R.color.ecc_push_background
    var pushMessage: Int = R.color.ecc_incoming_message_text
    var quickRepliesText: Int = R.color.ecc_quick_reply_text_color
    var quoteBgColor: Int = R.color.ecc_quote_bg_color
    var quoteClearIcon: Int = R.color.ecc_gray_text
    var quoteDelimiterColor: Int = R.color.ecc_quote_delimiter_color
    var quoteIconTintColor: Int = R.color.ecc_blue_0f87ff
    var rateStar: Int = R.color.ecc_blue_0f87ff
    var searchBarText: Int = R.color.ecc_chat_toolbar_text
    var searchHighlight: Int = R.color.ecc_chat_highlighting
    var searchHint: Int = R.color.ecc_chat_toolbar_hint
    var searchIcon: Int = R.color.ecc_chat_toolbar_text
    var searchResultBackground: Int = R.color.ecc_white
    var searchResultNoItemsText: Int = R.color.ecc_gray_text
    var searchResultsDivider: Int = R.color.ecc_search_divider_color
    var searchResultsItemDateText: Int = R.color.ecc_search_results_item_secondary
    var searchResultsItemMessageText: Int = R.color.ecc_search_results_message_color
    var searchResultsItemNameText: Int = R.color.ecc_incoming_message_text
    var searchResultsItemRightArrowTint: Int = R.color.ecc_search_results_item_secondary
    var searchText: Int = R.color.ecc_incoming_message_text
    var searchingProgressLoader: Int = R.color.ecc_consult_searching_progress_color
    var sendBtnIconColor: Int = R.color.ecc_blue_0f87ff
    var surveySelectedColorFilter: Int = R.color.ecc_survey_selected_icon_tint
    var surveyUnselectedColorFilter: Int = R.color.ecc_survey_unselected_icon_tint
    var voiceBtnBackground: Int = R.color.ecc_record_button_background
    var voiceBtnIconColor: Int = R.color.ecc_record_button_icon

    // Each call returns the current value of a constructor var, so later assignments show up here.
    fun getIncomingText(): Int = incomingBubbleTextColor
    fun getOutgoingText(): Int = outgoingBubbleTextColor
    fun getIncomingLink(): Int = incomingBubbleLinksColor
    fun getOutgoingLink(): Int = outgoingBubbleLinksColor
    fun getIncomingTimeText(): Int = incomingBubbleTimeColor
    fun getOutgoingTimeText(): Int = outgoingBubbleTimeColor
    fun getSystemMessage(): Int = systemMessageTextColor
    fun getScheduleText(): Int = systemTaskTextColor
    // The toolbarText property already generates a JVM getter named getToolbarText(), so this
    // function needs another JVM name to avoid the clash. Java callers use toolbarTextColor().
    @JvmName("toolbarTextColor")
    fun getToolbarText(): Int = toolbarText
    // Alerts text and balloon text both return balloonText, so changing that var changes both.
    fun getAlertsText(): Int = balloonText
    // Renamed for the same clash with the getter generated for balloonText.
    @JvmName("balloonTextColor")
    fun getBalloonText(): Int = balloonText
    // From here on, most getters return fixed resource ids, and no field of this class changes
    // them.
    fun getAudioStatus(): Int = R.color.ecc_gray_text
    fun getErrorText(): Int = R.color.ecc_red_f44336
    // The main text of an error bubble follows the incoming bubble text colour, read at each call.
    fun getMainTextWhenErrorBubble(): Int = incomingBubbleTextColor
    fun getLoaderTextColor(): Int = R.color.ecc_gray_text
    fun getChatErrorScreenMessageText(): Int = R.color.ecc_gray_text
    fun getEmptyFilesAndMediaText(): Int = R.color.ecc_gray_text
    fun getMediaAndFilesText(): Int = R.color.ecc_incoming_message_text
    fun getImagesScreenText(): Int = R.color.ecc_white
    fun getGalleryImageBottomName(): Int = R.color.ecc_white
    // Renamed for the same clash with the getter generated for quickRepliesText.
    @JvmName("quickRepliesTextColor")
    fun getQuickRepliesText(): Int = quickRepliesText
    fun getQuickReplyButtonBackgroundTint(): Int = R.color.ecc_white
    // getQuoteText and getQuoteColorText return the same id. The author and header getters below
    // also share one id.
    fun getQuoteText(): Int = R.color.ecc_quote_color_text
    fun getQuoteColorText(): Int = R.color.ecc_quote_color_text
    fun getQuoteAuthorColorText(): Int = R.color.ecc_quote_author_color_text
    fun getQuoteHeaderChatView(): Int = R.color.ecc_quote_author_color_text
    fun getRateFrom(): Int = R.color.ecc_gray_text
    fun getRateStarsCount(): Int = R.color.ecc_incoming_message_text
    fun getRateTotalStarsCount(): Int = R.color.ecc_gray_text
    // Survey text and the button survey's question colour follow incomingBubbleTextColor, read at
    // each call.
    fun getSurveyText(): Int = incomingBubbleTextColor
    fun getSurveyChoicesText(): Int = R.color.ecc_survey_choices_text
    fun getSurveyButtonBackgroundTintColor(): Int = R.color.ecc_white
    fun getButtonSurveyQuestionTextColor(): Int = incomingBubbleTextColor
    fun getButtonSurveyTextButtonColor(): Int = R.color.ecc_blue_0f87ff
    fun getUnreadMessagesCountText(): Int = R.color.ecc_chat_unread_msg_count_text
    fun getWelcomeScreenTitleText(): Int = R.color.ecc_welcome_screen_title
    fun getWelcomeScreenSubtitleText(): Int = R.color.ecc_welcome_screen_subtitle
}
