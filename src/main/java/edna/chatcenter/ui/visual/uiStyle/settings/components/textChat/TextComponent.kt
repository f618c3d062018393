/*
 * Holds the text styling for the chat screens: optional string resource overrides, font styles,
 * font file paths, text colors, a few background images and a markdown setup. Every default is
 * read from the typography, colors and images objects passed to the constructor, once, while the
 * instance is built. All body properties are public vars, so callers can replace any default after
 * construction. The context is internal and is not used by any code here.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textChat

import android.content.Context

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.markdown.MarkdownConfig
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

import kotlinx.serialization.Transient

/**
 * Being a data class, only the five constructor parameters take part in equals, hashCode, toString
 * and copy. A copy() runs every body initializer again, so overrides set on the original's vars
 * are not carried over and revert to the getter defaults.
 */
data class TextComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val texts: ChatTexts,
    private val images: ChatImages,
    private val typography: ChatTypography
){
    /**
     * Properties marked with Transient are nullable resource ids, and null means no override is
     * set. Only these eleven text ids carry the annotation; the font, color and image properties
     * below do not.
     */
    @Transient
    var welcomeScreenTitleText: Int? = null
    @Transient
    var welcomeScreenSubtitleText: Int? = null
    @Transient
    var imageMessage: Int? = null
    @Transient
    var voiceMessage: Int? = null
    @Transient
    var voiceMessageIsProcessingText: Int? = null
    @Transient
    var galleryText: Int? = null
    @Transient
    var denyRequestToResolveThreadText: Int? = null
    @Transient
    var approveRequestToResolveThreadText: Int? = null
    @Transient
    var requestToResolveThreadText: Int? = null
    @Transient
    var thanksForRateText: Int? = null
    @Transient
    var rateFromText: Int? = null
    /**
     * The six font styles are fixed when the object is built; reassigning one of these vars
     * changes only this instance and leaves typography untouched.
     */
    var bigTextSize: ChatFontStyle = typography.getBig()
    var mediumTextSize: ChatFontStyle = typography.getMedium()
    var mediumUpperTextSize: ChatFontStyle = typography.getMediumUpper()
    var regularTextSize: ChatFontStyle = typography.getRegular()
    var smallTextSize: ChatFontStyle = typography.getSmall()
    var errorTextSize: ChatFontStyle = typography.getError()
    /**
     * Both values are R.dimen resource ids (Ints), not sizes, so they must be resolved through
     * resources before use as pixels.
     */
    var systemMessageLeftRightPadding = R.dimen.ecc_system_message_left_right_padding
    var chatErrorScreenMessageTextSize = R.dimen.ecc_text_medium
    /**
     * The incoming and outgoing bubble fonts start from the same getter, as do the two time fonts
     * below. They stay separate vars so each side can be overridden on its own.
     */
    var incomingBubbleMessageFontPath: String? = typography.getBubbleMessageFontPath()
    var outgoingBubbleMessageFontPath: String? = typography.getBubbleMessageFontPath()
    var incomingBubbleTimeFontPath: String? = typography.getBubbleTimeFontPath()
    var outgoingBubbleTimeFontPath: String? = typography.getBubbleTimeFontPath()
    var typingFontPath: String? = typography.getTypingFontPath()
    var emptyMediaAndFilesHeaderFontPath: String? = typography.getEmptyMediaAndFilesHeaderFontPath()
    var emptyMediaAndFilesDescriptionFontPath: String? = typography.getEmptyMediaAndFilesDescriptionFontPath()
    var systemMessageFontPath: String? = typography.getSystemMessageFontPath()
    var messageHeaderFontPath: String? = typography.getMessageHeaderFontPath()
    var quoteAuthorFontPath: String? = typography.getQuoteAuthorFontPath()
    var quoteTimeFontPath: String? = typography.getQuoteTimeFontPath()
    var quoteHeaderFontPath: String? = typography.getQuoteAuthorFontPath()
    var quoteMessageFontPath: String? = typography.getQuoteMessageFontPath()
    var toolbarTitleFontPath: String? = typography.getToolbarTitleFontPath()
    var toolbarSubtitleFontPath: String? = typography.getToolbarSubtitleFontPath()
    /**
     * The files-and-media title starts from the default bold path, while its size and timestamp
     * start from the default light path.
     */
    var filesAndMediaTitlePath: String? = typography.getDefaultFontBoldPath()
    var filesAndMediaSizePath: String? = typography.getDefaultFontLightPath()
    var filesAndMediaTimestamp: String? = typography.getDefaultFontLightPath()
    var defaultFontRegularPath: String? = typography.getDefaultFontRegularPath()
    /**
     * Color types are whatever the ChatColors getters return; each property takes its getter's
     * value once, at construction.
     */
    var incomingMessageColor = colors.getIncomingText()
    var incomingTimeTextColor = colors.getIncomingTimeText()
    var outgoingTimeTextColor = colors.getOutgoingTimeText()
    var outgoingMessageColor = colors.getOutgoingText()
    var systemMessageColor = colors.getSystemMessage()
    var toolbarTextColor = colors.getToolbarText()
    var errorTextColor = colors.getErrorText()
    var mainTextWhenErrorBubbleColor = colors.getMainTextWhenErrorBubble()
    var incomingMessageLinkColor = colors.getIncomingLink()
    var outgoingMessageLinkColor = colors.getOutgoingLink()
    var surveyTextColor = colors.getSurveyText()
    var rateStarsCountColor = colors.getRateStarsCount()
    var rateFromColor = colors.getRateFrom()
    var rateTotalStarsCountColor = colors.getRateTotalStarsCount()
    var surveyChoicesTextColor = colors.getSurveyChoicesText()
    var scheduleTextColor = colors.getScheduleText()
    var imagesScreenTextColor = colors.getImagesScreenText()
    var emptyFilesAndMediaTextColor = colors.getEmptyFilesAndMediaText()
    var audioStatusColor = colors.getAudioStatus()
    var quoteHeaderChatViewColor = colors.getQuoteHeaderChatView()
    /**
     * The quote colors are split into a generic quote text and separate incoming and outgoing
     * header and body entries. Each is a separate var, so overriding one leaves the others at
     * their defaults.
     */
    var quoteText = colors.getQuoteText()
    var quoteIncomeHeaderText = colors.getQuoteAuthorColorText()
    var quoteIncomeText = colors.getQuoteColorText()
    var quoteOutcomeHeaderText = colors.getQuoteAuthorColorText()
    var quoteOutcomeText = colors.getQuoteAuthorColorText()
    var quickRepliesTextColor = colors.getQuickRepliesText()
    var buttonsSurveyButtonTextColor = colors.getButtonSurveyTextButtonColor()
    var buttonsSurveyQuestionTextColor = colors.getButtonSurveyQuestionTextColor()
    var surveyButtonBackgroundTintColor = colors.getSurveyButtonBackgroundTintColor()
    var balloonTextColor = colors.getBalloonText()
    var galleryImageBottomNameColor = colors.getGalleryImageBottomName()
    var alertsTextColor = colors.getAlertsText()
    var loaderTextColor = colors.getLoaderTextColor()
    var mediaAndFilesTextColor = colors.getMediaAndFilesText()
    var unreadMessagesCountTextColor = colors.getUnreadMessagesCountText()
    var welcomeScreenTitleTextColor = colors.getWelcomeScreenTitleText()
    var welcomeScreenSubtitleTextColor = colors.getWelcomeScreenSubtitleText()
    var chatErrorScreenMessageTextColor = colors.getChatErrorScreenMessageText()

    /**
     * The image defaults come from ChatImages, except the quick reply tint, which is read from
     * colors and sits beside the quick reply background it applies to.
     */
    var imageTimestampIncomingBackground = images.getTimestampIncomingBackground()
    var imageTimestampOutgoingBackground = images.getTimestampOutgoingBackground()
    var quickReplyButtonBackgroundImage = images.getQuickReplyButtonBackground()
    var quickReplyButtonBackgroundTintColor = colors.getQuickReplyButtonBackgroundTint()
    var surveyButtonBackgroundDrawableImage = images.getSurveyButtonBackground()

    /**
     * Each instance builds its own MarkdownConfig with default arguments, so changes to it do not
     * reach other TextComponent instances.
     */
    var markdownConfig = MarkdownConfig()
}
