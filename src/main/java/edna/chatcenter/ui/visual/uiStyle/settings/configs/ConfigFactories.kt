package edna.chatcenter.ui.visual.uiStyle.settings.configs

import edna.chatcenter.ui.visual.markdown.MarkdownConfig
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.rating.RatingStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle

// ChatFlows names the messages' configs as the chat SDK's earlier style API did (one set of names for either
// direction: "outgoing" stands for the message's own side).

fun MessagesConfig(
    outgoingMessage: TextMessageStyle,
    outgoingTime: TextMessageStyle,
    imagesOutgoingTime: TextMessageStyle,
    openGraphOutgoingTime: TextMessageStyle,
    openGraphOutgoingTitle: TextMessageStyle,
    openGraphOutgoingDescription: TextMessageStyle,
    openGraphOutgoingLink: TextMessageStyle,
    errorText: TextMessageStyle,
    errorIcon: ImagesChatStyle,
    unsentMessageIcon: ImagesChatStyle,
    quoteHeader: TextMessageStyle,
    quoteText: TextMessageStyle,
    quoteTextForImage: TextMessageStyle,
    quoteTextForVoice: TextMessageStyle,
    quoteTo: TextMessageStyle,
    quoteFileSpecs: TextMessageStyle,
    quoteSentAt: TextMessageStyle,
    quoteBackground: ImagesChatStyle,
    quoteDelimiter: ImagesChatStyle,
    quoteVoiceImage: ImagesChatStyle,
    quoteFileImage: ImagesChatStyle,
    quoteImage: ImagesChatStyle,
    imageMessagesStyle: ImageMessageStyle,
    voiceMessagesStyle: VoiceMessageStyle,
    fileMessagesStyles: FileMessageStyle,
    bubble: BubblesChatStyle,
    messageStatusesStyle: MessageStatusesStyle? = null,
    progressButtonLoading: LoaderChatStyle,
    circularProgressButtonStyle: CircularProgressButtonStyle,
    markdownConfig: MarkdownConfig,
): MessagesConfig = MessagesConfig(
    mainText = outgoingMessage, timeText = outgoingTime, imagesTimeText = imagesOutgoingTime,
    openGraphTimeText = openGraphOutgoingTime, openGraphTitleText = openGraphOutgoingTitle,
    openDescriptionText = openGraphOutgoingDescription, openGraphLinkText = openGraphOutgoingLink,
    errorText = errorText, errorIcon = errorIcon, infoIcon = unsentMessageIcon,
    quoteHeaderText = quoteHeader, quoteMainText = quoteText, quoteMainImageText = quoteTextForImage,
    quoteMainVoiceText = quoteTextForVoice, quoteToText = quoteTo, quoteFileSpecsText = quoteFileSpecs,
    quoteSendAtText = quoteSentAt, quoteBackground = quoteBackground, quoteDelimiter = quoteDelimiter,
    quoteIconMic = quoteVoiceImage, quoteIconFile = quoteFileImage, quoteImage = quoteImage,
    image = imageMessagesStyle, voice = voiceMessagesStyle, file = fileMessagesStyles, chatBubble = bubble,
    statusIcons = messageStatusesStyle, loader = progressButtonLoading,
    circularProgressButton = circularProgressButtonStyle, markdownConfig = markdownConfig,
)

