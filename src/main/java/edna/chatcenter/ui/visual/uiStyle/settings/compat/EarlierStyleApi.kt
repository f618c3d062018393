/*
 * Adapter functions, each named after the style class it returns, take other parameter names and
 * pass every argument unchanged to the class's named constructor parameters. No value is converted
 * or checked here. The only default is imageIconResOn in the icon-button adapter, which is null. A
 * null passed for an optional style reaches the class as null. Callers passing arguments by
 * position must follow these signatures, not the classes' own order.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.compat

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.markdown.MarkdownConfig
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.*
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.*
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.image.*
import edna.chatcenter.ui.visual.uiStyle.settings.components.input.*
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.rating.RatingStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.*
import edna.chatcenter.ui.visual.uiStyle.settings.components.textChat.*
import edna.chatcenter.ui.visual.uiStyle.settings.configs.*
import edna.chatcenter.ui.visual.uiStyle.settings.configs.MessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.configs.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.flows.*
import edna.chatcenter.ui.visual.uiStyle.settings.flows.FilesFlow
import edna.chatcenter.ui.visual.uiStyle.settings.flows.GalleryFlow
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ImageFlow
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.*
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.PermissionDescriptionPopupStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchResultsStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.*
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography
import java.text.SimpleDateFormat

// The chat's style builders (ChatFlows, IconButtonViewSelector) name these styles' fields as the chat SDK's earlier
// style API did. These take the earlier names; each caller imports them by name (they can't stand beside the classes'
// own constructors, whose JVM signatures they share).

fun IconButtonChatStyle(style: IconButtonColorStyle, imageIconRes: Int, imageIconResOn: Int? = null): IconButtonChatStyle =
    IconButtonChatStyle(style = style, iconRes = imageIconRes, clickedStateIconRes = imageIconResOn)

/**
 * Each image goes with the tint at the same position: startImg with startTint (startDownload
 * fields), inProgressImg with inProgressTint, and completedImg with completedTint. backgroundTint
 * becomes backgroundColorTint.
 */
fun CircularProgressButtonStyle(
    startImg: Int,
    inProgressImg: Int,
    completedImg: Int,
    startTint: Int,
    inProgressTint: Int,
    completedTint: Int,
    backgroundTint: Int,
): CircularProgressButtonStyle = CircularProgressButtonStyle(
    startDownloadImageResId = startImg, inProgressImageResId = inProgressImg, completedImageResId = completedImg,
    startDownloadColorTintResId = startTint, inProgressColorTintResId = inProgressTint,
    completedColorTintResId = completedTint, backgroundColorTint = backgroundTint,
)

/**
 * navigationBarDefault becomes navigationBar. emptyMediaFilesText becomes the description text,
 * fileTimeTextStyle the timestamp text, and fileDatesstampTextStyle filesDateStamp. fileImageStyle
 * is the only argument that may be null.
 */
fun FilesFlow(
    backgroundColor: Int,
    navigationBarDefault: NavigationBarStyle,
    emptyMediaFilesHeaderText: TextMessageStyle,
    emptyMediaFilesText: TextMessageStyle,
    fileTitleTextStyle: TextMessageStyle,
    fileSizeTextStyle: TextMessageStyle,
    fileTimeTextStyle: TextMessageStyle,
    fileDatesstampTextStyle: ChatDateTextStyle,
    fileImageStyle: ImagesChatStyle?,
): FilesFlow = FilesFlow(
    backgroundColor = backgroundColor, navigationBar = navigationBarDefault,
    emptyMediaAndFilesHeaderText = emptyMediaFilesHeaderText, emptyMediaAndFilesDescriptionText = emptyMediaFilesText,
    filesAndMediaTitleText = fileTitleTextStyle, filesAndMediaSizeText = fileSizeTextStyle,
    filesAndMediaTimestampText = fileTimeTextStyle, filesDateStamp = fileDatesstampTextStyle,
    filesAndMediaIconImage = fileImageStyle,
)

/**
 * messageHeaderStyle becomes screenAuthor, messageTimeStyle becomes screenDate, and
 * backgroundColor becomes imageScreenBackgroundColor; the navigation bar and permission popup
 * styles keep their names.
 */
fun GalleryFlow(
    navigationBarStyle: NavigationBarStyle,
    messageHeaderStyle: TextMessageStyle,
    messageTimeStyle: TextMessageStyle,
    backgroundColor: Int,
    permissionDescriptionPopupStyle: PermissionDescriptionPopupStyle,
): GalleryFlow = GalleryFlow(
    navigationBarStyle = navigationBarStyle, screenAuthor = messageHeaderStyle, screenDate = messageTimeStyle,
    imageScreenBackgroundColor = backgroundColor, permissionDescriptionPopupStyle = permissionDescriptionPopupStyle,
)

/**
 * All four arguments are nullable and passed as they are. placeholderImage fills
 * imagePlaceholderResId, and the outgoing and incoming images become chatOutgoingImage and
 * chatIncomingImage.
 */
fun ImageFlow(
    placeholderImage: Int?,
    consultMessageAvatar: ImagesChatStyle?,
    outgoingMessageImage: ImagesChatStyle?,
    incomingMessageImage: ImagesChatStyle?,
): ImageFlow = ImageFlow(
    imagePlaceholderResId = placeholderImage, consultMessageAvatarImage = consultMessageAvatar,
    chatOutgoingImage = outgoingMessageImage, chatIncomingImage = incomingMessageImage,
)

/**
 * The three text styles gain the ChatViewText suffix. clearQuoteIconButton becomes
 * quoteClearIconButton and quoteReplyIconButton becomes quoteIcon; both icon styles are required.
 */
fun QuoteViewStyle(
    quoteHeader: TextMessageStyle,
    quoteText: TextMessageStyle,
    quoteDuration: TextMessageStyle,
    clearQuoteIconButton: IconButtonChatStyle,
    quoteReplyIconButton: IconButtonChatStyle,
): QuoteViewStyle = QuoteViewStyle(
    quoteHeaderChatViewText = quoteHeader, quoteMessageChatViewText = quoteText, quoteDurationChatViewText = quoteDuration,
    quoteClearIconButton = clearQuoteIconButton, quoteIcon = quoteReplyIconButton,
)

/**
 * Every argument is a nullable Int passed through. The name, message and date colours gain
 * TextColor in place of Color. The background colour drops its prefix, and highlightColor becomes
 * searchResultsItemTextHighlightColor.
 */
fun SearchResultsStyle(
    searchResultsItemNameColor: Int?,
    searchResultsItemMessageColor: Int?,
    searchResultsItemDateColor: Int?,
    searchResultsDividerColor: Int?,
    searchResultsItemRightArrowDrawable: Int?,
    searchResultsItemRightArrowTintColor: Int?,
    searchResultsNoItemsImageDrawable: Int?,
    searchResultsNoItemsTextColor: Int?,
    searchResultsBackgroundColor: Int?,
    highlightColor: Int?,
): SearchResultsStyle = SearchResultsStyle(
    searchResultsItemNameTextColor = searchResultsItemNameColor,
    searchResultsItemMessageTextColor = searchResultsItemMessageColor,
    searchResultsItemDateTextColor = searchResultsItemDateColor,
    searchResultsDividerColor = searchResultsDividerColor,
    searchResultsItemRightArrowDrawable = searchResultsItemRightArrowDrawable,
    searchResultsItemRightArrowTintColor = searchResultsItemRightArrowTintColor,
    searchResultsNoItemsImageDrawable = searchResultsNoItemsImageDrawable,
    searchResultsNoItemsTextColor = searchResultsNoItemsTextColor,
    backgroundColor = searchResultsBackgroundColor,
    searchResultsItemTextHighlightColor = highlightColor,
)

/**
 * welcomeScreenText becomes the subtitle and the logo image becomes welcomeScreenImage. The
 * nullable welcomeScreenBackground becomes backgroundColor, and the title keeps its name.
 */
fun WelcomeScreenStyle(
    welcomeScreenTitle: TextMessageStyle,
    welcomeScreenText: TextMessageStyle,
    welcomeScreenLogoImage: ImagesChatStyle,
    welcomeScreenBackground: Int?,
): WelcomeScreenStyle = WelcomeScreenStyle(
    welcomeScreenTitle = welcomeScreenTitle, welcomeScreenSubtitle = welcomeScreenText,
    welcomeScreenImage = welcomeScreenLogoImage, backgroundColor = welcomeScreenBackground,
)

/**
 * The approve, disapprove and resolve request styles map to approveRequest, denyRequest and
 * requestToResolve, and scheduleMessageImage maps to scheduleIcon. Six arguments share the type
 * TextMessageStyle, so a positional call that swaps two of them still compiles; naming the
 * arguments keeps them apart.
 */
fun SystemMessagesConfig(
    systemMessage: TextMessageStyle,
    dateMessage: TextMessageStyle,
    approveResolveRequestMessageStyle: TextMessageStyle,
    disapproveResolveRequestMessageStyle: TextMessageStyle,
    resolveRequestMessageStyle: TextMessageStyle,
    scheduleMessage: TextMessageStyle,
    scheduleMessageImage: ImagesChatStyle,
    unreadMessage: TextMessageStyle,
    ratingStyle: RatingStyle,
    showOperatorSearchingLoader: Boolean,
): SystemMessagesConfig = SystemMessagesConfig(
    systemMessageText = systemMessage, dateMessageText = dateMessage, approveRequest = approveResolveRequestMessageStyle,
    denyRequest = disapproveResolveRequestMessageStyle, requestToResolve = resolveRequestMessageStyle,
    scheduleMessage = scheduleMessage, scheduleIcon = scheduleMessageImage, unreadMessage = unreadMessage,
    ratingStyle = ratingStyle, showOperatorSearchingLoader = showOperatorSearchingLoader,
)
