/*
 * Adds a date format and an optional time in milliseconds to the text message style; the other six
 * settings go straight to the parent.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

import java.text.SimpleDateFormat

/**
 * These arguments reach TextMessageStyle by position, so their order must match its constructor.
 */
class ChatDateTextStyle(
    text: ChatTextStyle? = null,
    backgroundColor: Int? = null,
    backgroundImage: Int? = null,
    font: ChatFontStyle? = null,
    textColor: Int?= null,
    linkTextColor: Int?= null,
    var dateStyle: SimpleDateFormat? = null,
    var currentTimeInMillis: Long? = null,
) :TextMessageStyle(  text,
                      backgroundColor,
                      backgroundImage,
                      font,
                      textColor,
                      linkTextColor)
