/*
 * Maps the parameter names the style selectors and ChatFlows use onto the constructors of the
 * text, date, image, button, input, survey, permission popup and balloon styles. Each value goes
 * to exactly one field, and no defaults are added beyond null for optional parameters. Several
 * parameters are nullable yet have no default, so callers must pass them explicitly, even as null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.content.res.ColorStateList
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.structures.CornersSize
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.text.SimpleDateFormat

// The style selectors and ChatFlows name the styles' fields as the chat SDK's earlier style API did; these build the
// styles the chat's views read from those names.

fun ChatTextStyle(message: String, isBold: Boolean = false): ChatTextStyle = ChatTextStyle(text = message, isBold = isBold)

/** A files screen's date: no text of its own, the date comes from the style's format. */
@Suppress("UNUSED_PARAMETER")
fun ChatTextStyle(isItFileDate: Boolean): ChatTextStyle = ChatTextStyle()

/**
 * Only color must be passed, and null is allowed. systemDateFormat is stored as dateStyle.
 */
fun ChatDateTextStyle(
    text: ChatTextStyle? = null,
    font: ChatFontStyle? = null,
    color: Int?,
    systemDateFormat: SimpleDateFormat? = null,
): ChatDateTextStyle = ChatDateTextStyle(text = text, font = font, textColor = color, dateStyle = systemDateFormat)

/**
 * image must be passed, null allowed, and becomes imageResId. padding becomes paddings and
 * sizeStyle becomes size.
 */
fun ImagesChatStyle(
    image: Int?,
    tintColor: Int? = null,
    mask: Int? = null,
    borders: SideSize? = null,
    background: BackgroundStyle? = null,
    padding: SideSize? = null,
    sizeStyle: ViewSizeStyle? = null,
): ImagesChatStyle = ImagesChatStyle(
    background = background, mask = mask, imageResId = image, size = sizeStyle, tintColor = tintColor,
    borders = borders, paddings = padding,
)

/**
 * A size-only overload. A call that names only sizeStyle resolves here, because the overload above
 * needs image, and every other field keeps the constructor's default.
 */
fun ImagesChatStyle(sizeStyle: ViewSizeStyle?): ImagesChatStyle = ImagesChatStyle(size = sizeStyle)

/**
 * strokeColor and strokeWidth go to strokeColorResId and strokeWidthDpResId, and cornerRadiuses
 * becomes cornersRadius.
 */
fun TextButtonChatStyle(
    textStyle: TextMessageStyle?,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
    cornerRadiuses: CornersSize? = null,
): TextButtonChatStyle = TextButtonChatStyle(
    chatText = textStyle, strokeColorResId = strokeColor, strokeWidthDpResId = strokeWidth, cornersRadius = cornerRadiuses,
)

/**
 * The three buttons are required and non-null; only the text input style may be null.
 */
fun InputViewStyle(
    sendMessageButtonStyle: IconButtonChatStyle,
    attachButtonStyle: IconButtonChatStyle,
    recordingButtonStyle: IconButtonChatStyle,
    messageInputStyle: InputChatStyle?,
): InputViewStyle = InputViewStyle(
    sendButton = sendMessageButtonStyle, attachButton = attachButtonStyle, voiceButton = recordingButtonStyle,
    textInput = messageInputStyle,
)

/**
 * The two default survey styles become the options-survey pair. All six are required but may be
 * null.
 */
fun SurveyStyle(
    binarySurveyLikeUnselectStyle: ImagesChatStyle?,
    binarySurveyLikeSelectStyle: ImagesChatStyle?,
    binarySurveyDislikeUnselectStyle: ImagesChatStyle?,
    binarySurveyDislikeSelectStyle: ImagesChatStyle?,
    defaultSurveyUnselectStyle: ImagesChatStyle?,
    defaultSurveySelectStyle: ImagesChatStyle?,
): SurveyStyle = SurveyStyle(
    binarySurveyLikeUnselected = binarySurveyLikeUnselectStyle, binarySurveyLikeSelected = binarySurveyLikeSelectStyle,
    binarySurveyDislikeUnselected = binarySurveyDislikeUnselectStyle, binarySurveyDislikeSelected = binarySurveyDislikeSelectStyle,
    optionsSurveyUnselected = defaultSurveyUnselectStyle, optionsSurveySelected = defaultSurveySelectStyle,
)

/**
 * openSettings becomes allowButton and closeDialog becomes closeButton.
 */
fun PermissionDescriptionPopupStyle(openSettings: TextButtonChatStyle, closeDialog: TextButtonChatStyle): PermissionDescriptionPopupStyle =
    PermissionDescriptionPopupStyle(allowButton = openSettings, closeButton = closeDialog)

/**
 * balloonColor becomes balloonsBackgroundColor and balloonBackgroundImage becomes
 * balloonBackground. All four must be passed but may be null.
 */
fun BalloonsChatStyle(balloonTextSize: Int?, balloonTextColor: Int?, balloonColor: Int?, balloonBackgroundImage: Int?): BalloonsChatStyle =
    BalloonsChatStyle(
        balloonsTextSize = balloonTextSize, balloonsTextColor = balloonTextColor,
        balloonsBackgroundColor = balloonColor, balloonBackground = balloonBackgroundImage,
    )
