/*
 * Provides a ChatFontStyle factory, a typeface copy and getter-style extensions on ChatTypography
 * under the names the selectors use. The plain getters return a field as it is. Each per-element
 * font path getter falls back to one default path when its own path is null. The fallback is
 * resolved at each call, so a default set later still reaches elements that have no path of their
 * own.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textChat

import android.graphics.Typeface
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

// The text selector and component name the font style and the typography as the chat SDK's earlier style API did.

fun ChatFontStyle(textSize: Int?): ChatFontStyle = ChatFontStyle(fontSize = textSize)

/** A copy of the font style with another typeface. */
fun ChatFontStyle.copy(typeface: Typeface?): ChatFontStyle = copy(fontPath = typeface)

/**
 * These return the stored style with no fallback.
 */
fun ChatTypography.getBig(): ChatFontStyle = big
fun ChatTypography.getMedium(): ChatFontStyle = medium
fun ChatTypography.getMediumUpper(): ChatFontStyle = mediumUpper
fun ChatTypography.getRegular(): ChatFontStyle = regular
fun ChatTypography.getSmall(): ChatFontStyle = small
fun ChatTypography.getError(): ChatFontStyle = error
/**
 * These return the raw defaults, which may be null; a null default is then also what the fallbacks
 * below return.
 */
fun ChatTypography.getDefaultFontRegularPath(): String? = defaultFontRegularPath
fun ChatTypography.getDefaultFontBoldPath(): String? = defaultFontBoldPath
fun ChatTypography.getDefaultFontLightPath(): String? = defaultFontLightPath
/**
 * Falls back one level to the regular default. With bubbleMessageFontPath null and
 * defaultFontRegularPath set, it returns the default; with both null, it returns null.
 */
fun ChatTypography.getBubbleMessageFontPath(): String? = bubbleMessageFontPath ?: defaultFontRegularPath
fun ChatTypography.getBubbleTimeFontPath(): String? = bubbleTimeFontPath ?: defaultFontRegularPath
fun ChatTypography.getTypingFontPath(): String? = typingFontPath ?: defaultFontRegularPath
fun ChatTypography.getSystemMessageFontPath(): String? = systemMessageFontPath ?: defaultFontRegularPath
fun ChatTypography.getMessageHeaderFontPath(): String? = messageHeaderFontPath ?: defaultFontRegularPath
fun ChatTypography.getQuoteAuthorFontPath(): String? = quoteAuthorFontPath ?: defaultFontRegularPath
fun ChatTypography.getQuoteTimeFontPath(): String? = quoteTimeFontPath ?: defaultFontRegularPath
fun ChatTypography.getQuoteMessageFontPath(): String? = quoteMessageFontPath ?: defaultFontRegularPath
/**
 * The toolbar title falls back to the bold default instead. If that is null, the result is null,
 * not the regular default.
 */
fun ChatTypography.getToolbarTitleFontPath(): String? = toolbarTitleFontPath ?: defaultFontBoldPath
fun ChatTypography.getToolbarSubtitleFontPath(): String? = toolbarSubtitleFontPath ?: defaultFontRegularPath
/**
 * The empty media-and-files header also falls back to bold, while its description on the next line
 * falls back to regular.
 */
fun ChatTypography.getEmptyMediaAndFilesHeaderFontPath(): String? = emptyMediaAndFilesHeaderFontPath ?: defaultFontBoldPath
fun ChatTypography.getEmptyMediaAndFilesDescriptionFontPath(): String? = emptyMediaAndFilesDescriptionFontPath ?: defaultFontRegularPath
