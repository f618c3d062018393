/*
 * Maps the message-style parameter names the selectors use onto the file, voice and text message
 * style constructors, one value per field.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles.messages

import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle

import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle

// The selectors and ChatFlows name the message styles' fields as the chat SDK's earlier style API did.

fun FileMessageStyle(loader: LoaderChatStyle, fileTitle: TextMessageStyle?, fileSize: TextMessageStyle?): FileMessageStyle =
    FileMessageStyle(loader = loader, fileName = fileTitle, fileSpecs = fileSize)

/**
 * All four are required and non-null. fileSize becomes fileSizeText and audioStatus becomes
 * audioStatusText.
 */
fun VoiceMessageStyle(
    playPauseButtonStyle: IconButtonChatStyle,
    loader: LoaderChatStyle,
    fileSize: TextMessageStyle,
    audioStatus: TextMessageStyle,
): VoiceMessageStyle = VoiceMessageStyle(
    playPauseButton = playPauseButtonStyle, loader = loader, fileSizeText = fileSize, audioStatusText = audioStatus,
)

/**
 * There are two overloads. This one needs only color, which goes to textColor, with padding going
 * to paddings and linkColor to linkTextColor. The next overload takes fontStyle rather than font,
 * so a call naming fontStyle resolves there and leaves links, paddings and backgrounds to the
 * constructor's defaults.
 */
fun TextMessageStyle(
    text: ChatTextStyle? = null,
    font: ChatFontStyle? = null,
    color: Int?,
    linkColor: Int? = null,
    padding: SideSize? = null,
    backgroundColor: Int? = null,
    backgroundImage: Int? = null,
): TextMessageStyle = TextMessageStyle(
    text = text, backgroundColor = backgroundColor, backgroundImage = backgroundImage, font = font,
    textColor = color, linkTextColor = linkColor, paddings = padding,
)fun TextMessageStyle(text: ChatTextStyle? = null, fontStyle: ChatFontStyle?, color: Int?): TextMessageStyle =
    TextMessageStyle(text = text, font = fontStyle, textColor = color)
