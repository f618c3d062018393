/*
 * Holds the chat's text sizes and font file paths as one Serializable theme object. Each of the
 * six constructor styles defaults to a font size taken from a dimension resource. The font path
 * properties are declared in the class body instead, start as null and are assigned after
 * construction.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.theme

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import java.io.Serializable

/**
 * Because this is a data class, equals, copy and toString cover only the six constructor styles,
 * not the font path properties declared below.
 */
data class ChatTypography(
    var big: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_text_big),
    var medium: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_text_medium),
    var mediumUpper: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_text_medium_upper),
    var regular: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_text_regular),
    var small: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_text_small),
    var error: ChatFontStyle = ChatFontStyle(fontSize = R.dimen.ecc_error_text_size)
) : Serializable {
    /**
     * These are the default font paths for the regular, bold and light weights, and each stays
     * null until a path is assigned.
     */
    var defaultFontRegularPath: String? = null
    var defaultFontBoldPath: String? = null
    var defaultFontLightPath: String? = null

    var bubbleMessageFontPath: String? = null
    var bubbleTimeFontPath: String? = null
    var messageHeaderFontPath: String? = null
    var systemMessageFontPath: String? = null
    var typingFontPath: String? = null
    var scheduleAlertFontPath: String? = null
    var inputQuotedMessageFontPath: String? = null
    var quoteAuthorFontPath: String? = null
    var quoteHeaderFontPath: String? = null
    var quoteTimeFontPath: String? = null
    var toolbarTitleFontPath: String? = null
    var toolbarSubtitleFontPath: String? = null
    var quoteMessageFontPath: String? = null
    var placeholderTitleFontPath: String? = null
    var placeholderSubtitleFontPath: String? = null
    var emptyMediaAndFilesHeaderFontPath: String? = null
    var emptyMediaAndFilesDescriptionFontPath: String? = null
}
