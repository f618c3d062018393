/*
 * Provides factories that take the parameter names ChatFlows uses and call the ChatFlow,
 * PopupsFlow, SearchFlow, BottomMenuChatFlow and LoaderChatStyle constructors. ChatFlow's factory
 * forwards each of its 38 parameters to exactly one field, and several land under different names.
 * unreadScheduleMessagesCount goes to unreadMessagesCountUp and micDisabledColor to disabledColor.
 * iconsAndSeparatorsTintColor goes to separatorsColor and recordingVoiceMessageColor to
 * microphoneColor. quotePlayPauseOutgoing goes to quotePlayPauseButton and quotePausePauseIncoming
 * to quotePlayPausePlayingStateButton. Every ChatFlow parameter is required, and only feedbackFlow
 * and permissionDescriptionPopupStyle accept null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorChatStyle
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
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

// ChatFlows names the flows' fields as the chat SDK's earlier style API did; these build the flows the chat's
// screens read.

fun ChatFlow(
    typing: TextMessageStyle,
    unreadMessagesCount: TextMessageStyle,
    unreadScheduleMessagesCount: TextMessageStyle,
    chip: TextMessageStyle,
    buttonsSurveyButtons: TextMessageStyle,
    buttonsSurveyQuestionText: TextMessageStyle,
    pageLoader: LoaderChatStyle,
    navigationBarStyle: NavigationBarStyle,
    incomingMessagesStyle: MessagesConfig,
    outgoingMessagesStyle: MessagesConfig,
    errorMessagesStyle: MessagesConfig,
    systemMessagesStyle: SystemMessagesConfig,
    inputViewStyle: InputViewStyle,
    quoteViewStyle: QuoteViewStyle,
    dateMessageText: ChatDateTextStyle,
    feedbackFlow: SurveyStyle?,
    welcomeMessageFlow: WelcomeScreenStyle,
    permissionDescriptionPopupStyle: PermissionDescriptionPopupStyle?,
    initErrorRepeatButtonStyle: TextButtonChatStyle,
    initErrorMessageText: TextMessageStyle,
    initErrorImage: ImagesChatStyle,
    scrollDownImage: ImagesChatStyle,
    scrollUpImage: ImagesChatStyle,
    messagesHighlightingColor: Int,
    iconsTintColor: Int,
    chatBackgroundColor: Int,
    micDisabledColor: Int,
    bigPushStyle: PushesChatStyle,
    smallPushStyle: PushesChatStyle,
    quotePlayPauseOutgoing: ImagesChatStyle,
    quotePausePauseIncoming: ImagesChatStyle,
    emptyStateBackgroundColor: Int,
    iconsAndSeparatorsTintColor: Int,
    chatMsgStickerBackgroundColor: Int,
    chatMsgStickerUpIconColor: Int,
    swipeRefreshColors: Int,
    recordingVoiceMessageColor: Int,
    typography: ChatTypography,
): ChatFlow = ChatFlow(
    navigationBar = navigationBarStyle, backgroundColor = chatBackgroundColor, highlightingColor = messagesHighlightingColor,
    iconsTintColor = iconsTintColor, disabledColor = micDisabledColor, separatorsColor = iconsAndSeparatorsTintColor,
    emptyStateBackgroundColor = emptyStateBackgroundColor, unreadMsgStickerColor = chatMsgStickerBackgroundColor,
    unreadMsgStickerUpColor = chatMsgStickerUpIconColor, swipeRefreshColors = swipeRefreshColors,
    microphoneColor = recordingVoiceMessageColor, welcomeScreenStyle = welcomeMessageFlow, dateText = dateMessageText,
    typing = typing, unreadMessagesCount = unreadMessagesCount, unreadMessagesCountUp = unreadScheduleMessagesCount,
    chip = chip, buttonSurveyButton = buttonsSurveyButtons, buttonSurveyQuestion = buttonsSurveyQuestionText,
    loader = pageLoader, incomeMessages = incomingMessagesStyle, outcomeMessages = outgoingMessagesStyle,
    errorMessages = errorMessagesStyle, systemMessages = systemMessagesStyle, inputView = inputViewStyle,
    quoteView = quoteViewStyle, surveyStyle = feedbackFlow, permissionDescriptionPopupStyle = permissionDescriptionPopupStyle,
    retryChatInitButton = initErrorRepeatButtonStyle, errorScreenMessage = initErrorMessageText,
    errorScreenImage = initErrorImage, scrollDownButton = scrollDownImage, scrollUpButton = scrollUpImage,
    bigPushes = bigPushStyle, smallPushes = smallPushStyle, quotePlayPauseButton = quotePlayPauseOutgoing,
    quotePlayPausePlayingStateButton = quotePausePauseIncoming, fonts = typography,
)

/**
 * The title style becomes alertsTitleText, the message style becomes alertsRegularText and
 * popupColor becomes the background colour. All three are required, and none may be null.
 */
fun PopupsFlow(popupTitleStyle: TextMessageStyle, popupMessageStyle: TextMessageStyle, popupColor: Int): PopupsFlow =
    PopupsFlow(alertsTitleText = popupTitleStyle, alertsRegularText = popupMessageStyle, backgroundColor = popupColor)

/**
 * Only search is non-null. The three optional styles are forwarded as given, null included, and
 * the clear-search button is stored as clearInputBtn.
 */
fun SearchFlow(
    search: SearchChatComponent,
    searchIconButtonStyle: IconButtonChatStyle?,
    loadingIndicatorStyle: LoadingIndicatorChatStyle?,
    clearSearchIconButtonStyle: IconButtonChatStyle?,
): SearchFlow = SearchFlow(
    searchBar = search, searchButton = searchIconButtonStyle, loaderStyle = loadingIndicatorStyle,
    clearInputBtn = clearSearchIconButtonStyle,
)

/**
 * Each menu button style may be null and is forwarded unchanged: file, gallery and camera map to
 * fileButton, galleryButton and cameraButton.
 */
fun BottomMenuChatFlow(bottomFileStyle: TextImageStyle?, bottomGalleryStyle: TextImageStyle?, bottomCameraStyle: TextImageStyle?): BottomMenuChatFlow =
    BottomMenuChatFlow(fileButton = bottomFileStyle, galleryButton = bottomGalleryStyle, cameraButton = bottomCameraStyle)

/**
 * Only loadingIndicator is required. userImageSize becomes size and loaderText becomes text, and
 * both are null when omitted.
 */
fun LoaderChatStyle(loadingIndicator: LoadingIndicatorChatStyle, userImageSize: Int? = null, loaderText: TextMessageStyle? = null): LoaderChatStyle =
    LoaderChatStyle(loader = loadingIndicator, size = userImageSize, text = loaderText)

/** A copy with another main text, files style and bubble (the error messages' config is the outgoing one's copy). */
fun MessagesConfig.copy(outgoingMessage: TextMessageStyle, fileMessagesStyles: FileMessageStyle, bubble: BubblesChatStyle): MessagesConfig =
    copy(mainText = outgoingMessage, file = fileMessagesStyles, chatBubble = bubble)
