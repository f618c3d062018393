/*
 * Builds the complete text style for one TextStyleEnum key from the settings held in a
 * TextComponent, covering message bubbles, quotes, surveys, toolbars, file lists and error
 * screens. A caller passes a key to get. The matching branch takes one of the component's size
 * styles as a template and copies it with a typeface. It then adds a color and, for some keys,
 * fixed localized text, a bold or file-date flag, a background or padding. Typefaces are resolved
 * by getTypeface, which falls back to defaultFontRegularPath. Two keys return ChatDateTextStyle,
 * whose date formatter depends on the default locale at call time.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textChat

import android.annotation.SuppressLint
import android.graphics.Typeface

import edna.chatcenter.core.formatters.RussianFormatSymbols
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds only the TextComponent and no other state. Every field is read inside get, so each
 * returned style reflects the component's values at the moment get runs, not when the selector was
 * created.
 */
class TextViewSelector(
    private val component: TextComponent
) {
    /**
     * Each call builds new style objects, new ChatTextStyle instances and, for the date keys, a
     * new SimpleDateFormat. It also reloads typefaces from assets, because nothing here caches a
     * Typeface. Callers that need the same style repeatedly can keep the returned object. Lint's
     * SimpleDateFormat warning is suppressed because one date branch passes format symbols instead
     * of a Locale.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    @SuppressLint("SimpleDateFormat")
    fun get(key: TextStyleEnum): TextMessageStyle {
        // The when is used as an expression and has no else branch, so it must be exhaustive.
        // Adding a constant to TextStyleEnum will not compile until a branch for it is added here.
        return when (key) {
            // The incoming and outgoing bodies differ only in which component fields supply the
            // font path, text color and link color. These two branches are the only ones that set
            // linkColor; every other key leaves it at the TextMessageStyle default.
            TextStyleEnum.INCOMING_MESSAGE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.incomingBubbleMessageFontPath
                    ),
                ),
                color = component.incomingMessageColor,
                linkColor = component.incomingMessageLinkColor,
            )
            TextStyleEnum.OUTGOING_MESSAGE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.outgoingBubbleMessageFontPath
                    )
                ),
                color = component.outgoingMessageColor,
                linkColor = component.outgoingMessageLinkColor,
            )
            // Time labels use regularTextSize, not the mediumTextSize used by bubble bodies. If
            // incomingBubbleTimeFontPath is null, getTypeface loads defaultFontRegularPath
            // instead, and the typeface stays null only when both paths are null.
            TextStyleEnum.INCOMING_TIME -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.incomingBubbleTimeFontPath
                    )
                ),
                color = component.incomingTimeTextColor
            )
            TextStyleEnum.OUTGOING_TIME -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.outgoingBubbleTimeFontPath
                    )
                ),
                color = component.outgoingTimeTextColor
            )
            // Same size, font path and color as INCOMING_TIME, plus a backgroundImage. Changing
            // one of the two branches without the other makes the two incoming time labels look
            // different.
            TextStyleEnum.IMAGES_INCOMING_TIME -> TextMessageStyle(
                backgroundImage = component.imageTimestampIncomingBackground,
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.incomingBubbleTimeFontPath
                    )
                ),
                color = component.incomingTimeTextColor
            )
            TextStyleEnum.IMAGES_OUTGOING_TIME -> TextMessageStyle(
                backgroundImage = component.imageTimestampOutgoingBackground,
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.outgoingBubbleTimeFontPath
                    )
                ),
                color = component.outgoingTimeTextColor
            )
            // Uses its own typingFontPath but shares systemMessageColor with the system, unread
            // and date branches.
            TextStyleEnum.TYPING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.typingFontPath
                    )
                ),
                color = component.systemMessageColor
            )
            // Like most survey and rating branches below, this one calls defaultTypeface(), so it
            // has no per-key font path and follows defaultFontRegularPath alone.
            TextStyleEnum.ASK_FOR_RATE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.surveyTextColor,
            )

            // The positional first argument is a ChatTextStyle carrying fixed text. The text comes
            // from string resources through component.context, so it is resolved against that
            // context's configuration each time get is called.
            TextStyleEnum.THANKS_FOR_RATE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_survey_message_thanks_title)
                ),
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.surveyTextColor,
            )

            // Takes outgoingMessageColor rather than a survey color, so it changes whenever
            // outgoing bubble text color changes.
            TextStyleEnum.RATING_THUMBS_SENT_HEADER -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor,
            )

            // RATE_STARS_COUNT, RATE_FROM and RATE_TOTAL_STARS_COUNT share regularTextSize and the
            // default typeface, and each has its own color field. Of the three, only RATE_FROM
            // carries fixed resource text.
            TextStyleEnum.RATE_STARS_COUNT -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.rateStarsCountColor,
            )

            TextStyleEnum.RATE_FROM -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_survey_message_vote_from_title)
                ),
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.rateFromColor,
            )

            TextStyleEnum.RATE_TOTAL_STARS_COUNT -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.rateTotalStarsCountColor,
            )

            // APPROVE_REQUEST and DENY_REQUEST share bigTextSize, the default typeface and
            // surveyChoicesTextColor. They differ only in the string resource each one carries.
            TextStyleEnum.APPROVE_REQUEST -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_action_title_no)
                ),
                font = component.bigTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.surveyChoicesTextColor
            )
            TextStyleEnum.DENY_REQUEST -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_action_title_yes)
                ),
                font = component.bigTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.surveyChoicesTextColor
            )
            // The fixed resource text is read at call time. The color is systemMessageColor rather
            // than a survey color.
            TextStyleEnum.REQUEST_TO_RESOLVE_THREAD -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_survey_request_close_thread_message),
                ),
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.systemMessageColor
            )
            // This is the only key that uses mediumUpperTextSize.
            TextStyleEnum.SCHEDULE_MESSAGE -> TextMessageStyle(
                font = component.mediumUpperTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.scheduleTextColor

            )
            // IMAGES_SCREEN_AUTHOR and IMAGES_SCREEN_DATE are built identically, so both follow
            // imagesScreenTextColor.
            TextStyleEnum.IMAGES_SCREEN_AUTHOR -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.imagesScreenTextColor
            )
            TextStyleEnum.IMAGES_SCREEN_DATE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.imagesScreenTextColor
            )
            // The header and description of the empty media screen have separate font path fields
            // but share one color field.
            TextStyleEnum.EMPTY_MEDIA_AND_FILES_HEADER -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.emptyMediaAndFilesHeaderFontPath
                    )
                ),
                color = component.emptyFilesAndMediaTextColor
            )

            TextStyleEnum.EMPTY_MEDIA_AND_FILES_DESCRIPTION -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.emptyMediaAndFilesDescriptionFontPath
                    )
                ),
                color = component.emptyFilesAndMediaTextColor
            )

            // smallTextSize is passed as is, without copy. This label therefore keeps whatever
            // typeface that size style already holds, and getTypeface is never consulted for it.
            TextStyleEnum.AUDIO_STATUS -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_message_voice_is_processing),
                ),
                font = component.smallTextSize,
                color = component.audioStatusColor
            )
            // This is the only branch that sets padding. Left and right both take
            // systemMessageLeftRightPadding, and the other sides of SideSize keep their defaults.
            TextStyleEnum.SYSTEM_MESSAGE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.systemMessageFontPath
                    )
                ),
                color = component.systemMessageColor,
                padding = SideSize(
                    left = component.systemMessageLeftRightPadding,
                    right = component.systemMessageLeftRightPadding
                )
            )
            // Shares systemMessageFontPath and systemMessageColor with SYSTEM_MESSAGE, but uses
            // mediumTextSize and no padding.
            TextStyleEnum.UNREAD_MESSAGE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.systemMessageFontPath
                    )
                ),
                color = component.systemMessageColor
            )
            // Returns ChatDateTextStyle where get declares TextMessageStyle, so that type must be
            // assignable to TextMessageStyle. On top of a regular text style it carries the bold
            // flag and systemDateFormat.
            TextStyleEnum.DATE_MESSAGE -> ChatDateTextStyle(
                ChatTextStyle(
                    isBold = true
                ),
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.messageHeaderFontPath
                    )
                ),
                color = component.systemMessageColor,
                systemDateFormat = when (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    // The language test runs on every call, so a change of default locale shows in
                    // the next style built. The pattern gives a two-digit day, the full month name
                    // and a four-digit year. For "ru" the month names come from
                    // RussianFormatSymbols; for any other language they come from
                    // Locale.getDefault().
                    true -> SimpleDateFormat("dd MMMM yyyy", RussianFormatSymbols())
                    else -> SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                }
            )

            // The three incoming Open Graph branches share mediumTextSize, the default typeface
            // and incomingMessageColor. Only the title is bold, and the description and link are
            // built identically.
            TextStyleEnum.OPEN_GRAPH_TITLE_INCOMING -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.OPEN_GRAPH_DESCRIPTION_INCOMING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.OPEN_GRAPH_LINK_INCOMING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.incomingMessageColor
            )
            // Mirrors the incoming Open Graph trio, using outgoingMessageColor instead.
            TextStyleEnum.OPEN_GRAPH_TITLE_OUTGOING -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor
            )
            TextStyleEnum.OPEN_GRAPH_DESCRIPTION_OUTGOING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor
            )
            TextStyleEnum.OPEN_GRAPH_LINK_OUTGOING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor
            )
            // Uses the bubble time font path but the message color, whereas INCOMING_TIME uses
            // incomingTimeTextColor. Changing the time color therefore does not affect this label.
            TextStyleEnum.OPEN_GRAPH_TIME_INCOMING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.incomingBubbleTimeFontPath
                    )
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.OPEN_GRAPH_TIME_OUTGOING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.outgoingBubbleTimeFontPath
                    )
                ),
                color = component.outgoingMessageColor
            )

            // This is the only branch that uses errorTextSize.
            TextStyleEnum.ERROR_TEXT -> TextMessageStyle(
                font = component.errorTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.errorTextColor,
            )

            // Uses mediumTextSize with its own color field for bubble text shown alongside an
            // error.
            TextStyleEnum.MAIN_TEXT_WHEN_ERROR_BUBBLE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.mainTextWhenErrorBubbleColor,
            )

            // All quote branches except QUOTE_TO_* and QUOTE_SEND_AT_INCOMING take
            // quoteMessageFontPath. For the chat fragment, header and duration use mediumTextSize,
            // the text uses regularTextSize, and only the header has its own color field.
            TextStyleEnum.QUOTE_HEADER_CHAT_FRAGMENT -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteHeaderChatViewColor,
            )
            TextStyleEnum.QUOTE_TEXT_CHAT_FRAGMENT -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteText,
            )
            TextStyleEnum.QUOTE_DURATION_CHAT_FRAGMENT -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteText
            )
            // The incoming quote header is not bold and uses quoteText. The outgoing header below
            // is bold and uses outgoingMessageColor.
            TextStyleEnum.QUOTE_HEADER_INCOMING -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteText,
            )
            TextStyleEnum.QUOTE_TEXT_INCOMING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteText,
            )
            // QUOTE_TO_INCOMING and QUOTE_TO_OUTGOING are bold and load quoteAuthorFontPath rather
            // than quoteMessageFontPath.
            TextStyleEnum.QUOTE_TO_INCOMING -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteAuthorFontPath
                    )
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.QUOTE_FILE_SPECS_INCOMING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.incomingMessageColor
            )
            // Uses quoteAuthorFontPath, while QUOTE_SEND_AT_OUTGOING uses quoteTimeFontPath.
            // Editing one of these font settings changes only one side.
            TextStyleEnum.QUOTE_SEND_AT_INCOMING -> TextMessageStyle(
                font = component.smallTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteAuthorFontPath
                    )
                ),
                color = component.incomingMessageColor
            )
            // Bold, on mediumTextSize, colored like outgoing bubble text.
            TextStyleEnum.QUOTE_HEADER_OUTGOING -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.outgoingMessageColor,
            )
            // The image and voice quote branches carry fixed resource text for the quoted media
            // type. Incoming ones use quoteIncomeText and outgoing ones use quoteOutcomeText.
            TextStyleEnum.QUOTE_TEXT_INCOMING_IMAGE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_message_photo),
                ),
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteIncomeText,
            )
            TextStyleEnum.QUOTE_TEXT_INCOMING_VOICE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_message_voice_title),
                ),
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteIncomeText
            )
            // Plain outgoing quote text uses quoteOutcomeText, whereas QUOTE_TEXT_INCOMING uses
            // quoteText.
            TextStyleEnum.QUOTE_TEXT_OUTGOING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteOutcomeText,
            )
            TextStyleEnum.QUOTE_TEXT_OUTGOING_IMAGE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_message_photo),
                ),
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteOutcomeText,
            )
            TextStyleEnum.QUOTE_TEXT_OUTGOING_VOICE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_message_voice_title),
                ),
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.quoteOutcomeText
            )
            TextStyleEnum.QUOTE_TO_OUTGOING -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteAuthorFontPath
                    )
                ),
                color = component.outgoingMessageColor
            )
            // Outgoing quote file specs and send time follow outgoingMessageColor. They differ in
            // size (regular and small) and in font path.
            TextStyleEnum.QUOTE_FILE_SPECS_OUTGOING -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteMessageFontPath
                    )
                ),
                color = component.outgoingMessageColor
            )
            TextStyleEnum.QUOTE_SEND_AT_OUTGOING -> TextMessageStyle(
                font = component.smallTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.quoteTimeFontPath
                    )
                ),
                color = component.outgoingMessageColor
            )
            // CHIP and BUTTONS_SURVEY_BUTTON_TEXT are the only branches that set backgroundColor.
            // Both also set a backgroundImage.
            TextStyleEnum.CHIP -> TextMessageStyle(
                backgroundColor = component.quickReplyButtonBackgroundTintColor,
                backgroundImage = component.quickReplyButtonBackgroundImage,
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.quickRepliesTextColor
            )
            TextStyleEnum.BUTTONS_SURVEY_BUTTON_TEXT -> TextMessageStyle(
                backgroundColor = component.surveyButtonBackgroundTintColor,
                backgroundImage = component.surveyButtonBackgroundDrawableImage,
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.buttonsSurveyButtonTextColor
            )
            // Uses mediumTextSize, while the survey button text above uses regularTextSize.
            TextStyleEnum.BUTTONS_SURVEY_QUESTION_TEXT -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.buttonsSurveyQuestionTextColor
            )
            // BALLOON uses bigTextSize, as do the approve, deny and toolbar title branches.
            TextStyleEnum.BALLOON -> TextMessageStyle(
                font = component.bigTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.balloonTextColor
            )
            // The toolbar title and subtitle share toolbarTextColor. They differ in size (big and
            // regular) and in font path field.
            TextStyleEnum.TOOLBAR_TITLE -> TextMessageStyle(
                font = component.bigTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.toolbarTitleFontPath
                    )
                ),
                color = component.toolbarTextColor
            )
            TextStyleEnum.TOOLBAR_SUBTITLE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.toolbarSubtitleFontPath
                    )
                ),
                color = component.toolbarTextColor
            )
            // Uses regularTextSize with the default typeface and its own color field.
            TextStyleEnum.GALLERY_IMAGE_BOTTOM_NAME -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.galleryImageBottomNameColor
            )

            // ALERTS_TITLE and ALERTS_REGULAR are built identically, so one cannot be restyled
            // without splitting the color or size source.
            TextStyleEnum.ALERTS_TITLE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.alertsTextColor,
            )

            TextStyleEnum.ALERTS_REGULAR -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.alertsTextColor,
            )
            // Uses loaderTextColor with mediumTextSize and the default typeface.
            TextStyleEnum.LOADER_PAGE -> TextMessageStyle(
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.loaderTextColor
            )
            // The loader bubbles reuse the real bubble font paths and colors but use
            // regularTextSize instead of the mediumTextSize of INCOMING_MESSAGE and
            // OUTGOING_MESSAGE.
            TextStyleEnum.LOADER_INCOMING_MESSAGE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.incomingBubbleMessageFontPath
                    )
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.LOADER_OUTGOING_MESSAGE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.outgoingBubbleMessageFontPath
                    )
                ),
                color = component.outgoingMessageColor
            )
            // The user file branches take outgoingMessageColor and the operator file branches take
            // incomingMessageColor. Headers use regularTextSize and sizes use smallTextSize, all
            // with the default typeface.
            TextStyleEnum.USER_FILE_HEADER -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor
            )
            TextStyleEnum.USER_FILE_SIZE -> TextMessageStyle(
                font = component.smallTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.outgoingMessageColor
            )
            TextStyleEnum.OPERATOR_FILE_HEADER -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.incomingMessageColor
            )
            TextStyleEnum.OPERATOR_FILE_SIZE -> TextMessageStyle(
                font = component.smallTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.incomingMessageColor
            )
            // The title, size and timestamp each have their own font path field but share
            // mediaAndFilesTextColor. Only the title is bold.
            TextStyleEnum.FILES_AND_MEDIA_TITLE -> TextMessageStyle(
                ChatTextStyle(
                    isBold = true,
                ),
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.filesAndMediaTitlePath
                    )
                ),
                color = component.mediaAndFilesTextColor
            )
            TextStyleEnum.FILES_AND_MEDIA_SIZE -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.filesAndMediaSizePath
                    )
                ),
                color = component.mediaAndFilesTextColor
            )
            TextStyleEnum.FILES_AND_MEDIA_TIMESTAMP -> TextMessageStyle(
                font = component.regularTextSize.copy(
                    typeface = getTypeface(
                        fontPath = component.filesAndMediaTimestamp
                    )
                ),
                color = component.mediaAndFilesTextColor
            )
            // Sets the isItFileDate flag instead of bold, on regularTextSize with the default
            // typeface. The formatter follows the same language rule as DATE_MESSAGE.
            TextStyleEnum.FILES_DATESTAMP -> ChatDateTextStyle(
                ChatTextStyle(
                    isItFileDate = true
                ),
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.systemMessageColor,
                systemDateFormat = when (Locale.getDefault().language.equals("ru", ignoreCase = true)) {
                    // A separate SimpleDateFormat is created here too, so this style never shares
                    // a formatter with DATE_MESSAGE.
                    true -> SimpleDateFormat("dd MMMM yyyy", RussianFormatSymbols())
                    else -> SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                }
            )

            // Uses smallTextSize with the default typeface and its own color field.
            TextStyleEnum.UNREAD_MESSAGES_COUNT -> TextMessageStyle(
                font = component.smallTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.unreadMessagesCountTextColor
            )
            // The welcome title sets both fixed resource text and bold in one ChatTextStyle. The
            // subtitle below sets text only.
            TextStyleEnum.WELCOME_TITLE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_empty_chat_placeholder_title),
                    isBold = true,
                ),
                font = component.mediumTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.welcomeScreenTitleTextColor
            )
            TextStyleEnum.WELCOME_SUBTITLE -> TextMessageStyle(
                ChatTextStyle(
                    message = component.context.getString(R.string.ecc_empty_chat_placeholder_desc),
                ),
                font = component.regularTextSize.copy(
                    typeface = defaultTypeface()
                ),
                color = component.welcomeScreenSubtitleTextColor
            )
            // Builds a new ChatFontStyle instead of copying a size template, setting only
            // textSize. The typeface and other font fields keep ChatFontStyle's defaults, and no
            // asset is loaded for this key.
            TextStyleEnum.CHAT_ERROR_SCREEN_MESSAGE -> TextMessageStyle(
                font = ChatFontStyle(
                    textSize = component.chatErrorScreenMessageTextSize
                ),
                color = component.chatErrorScreenMessageTextColor
            )
        }
    }

    /**
     * Passes the default path as fontPath, so the result is null only when defaultFontRegularPath
     * is null. Otherwise that asset is loaded.
     */
    private fun defaultTypeface(): Typeface? = getTypeface(
        fontPath = component.defaultFontRegularPath
    )

    /**
     * Resolves a font path to a Typeface with a fallback. With fontPath "a.ttf" the asset "a.ttf"
     * is loaded whatever the default is. With fontPath null and a default of "b.ttf", "b.ttf" is
     * loaded. With both null the result is null and no asset is read.
     */
    private fun getTypeface(fontPath: String?): Typeface? {
        // Both paths are checked together, so a missing per-key path is not an error while a
        // default exists. If either path is non-null the else branch runs.
        return if (fontPath == null && component.defaultFontRegularPath == null) {
            null
        } else {
            // createFromAsset throws when the path does not name a readable font asset, and
            // nothing here catches it, so the exception escapes from get. The elvis picks the
            // per-key path first and uses the default only when that path is null.
            Typeface.createFromAsset(
                component.context.assets,
                fontPath ?: component.defaultFontRegularPath
            )
        }
    }
}
