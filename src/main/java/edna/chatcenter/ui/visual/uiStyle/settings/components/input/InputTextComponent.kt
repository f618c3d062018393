/*
 * Holds the adjustable style values for chat text inputs: hint strings, height, margins, paddings,
 * colours, fonts and a background image. Each var starts from a resource id or from the
 * ChatColors, ChatImages or ChatTypography objects given to the constructor. That starting value
 * is read once at construction, and the var can be reassigned afterwards to override it.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.input

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

/**
 * As a data class, its equals, hashCode and copy consider only the constructor parameters. Two
 * instances built from the same theme objects therefore compare equal even when their body vars
 * differ, and copy resets those vars to their defaults.
 */
data class InputTextComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val texts: ChatTexts,
    private val images: ChatImages,
    private val typography: ChatTypography
) {
    // Text
    var inputTextHint: Int = R.string.ecc_input_placeholder
    var searchMessageHintText: Int = R.string.ecc_search_placeholder_title

    // Layout
    var inputHeight: Int = R.dimen.ecc_input_height
    var inputMessageMargins: SideSize = SideSize(
        start = R.dimen.ecc_margin_zero,
        end = R.dimen.ecc_margin_zero,
        top = R.dimen.ecc_margin_zero,
        bottom = R.dimen.ecc_margin_zero
    )
    var inputMessagePaddings: SideSize = SideSize(
        start = R.dimen.ecc_margin_zero,
        end = R.dimen.ecc_margin_zero,
        top = R.dimen.ecc_margin_zero,
        bottom = R.dimen.ecc_margin_zero
    )

    /**
     * The regular input margins are zero on every side, but the fast message input starts with
     * ecc_margin_big on the start side only.
     */
    var fastInputMessageMargins: SideSize = SideSize(
        start = R.dimen.ecc_margin_big,
        end = R.dimen.ecc_margin_zero,
        top = R.dimen.ecc_margin_zero,
        bottom = R.dimen.ecc_margin_zero
    )

    // Color
    var inputMessageColor: Int = colors.inputMessage
    var inputMessageHintColor: Int = colors.inputMessageHint
    var inputFieldBackgroundColor: Int = colors.inputFieldBackground
    var searchTextColor: Int = colors.searchText
    var searchHintTextColor: Int = colors.searchHint
    var chatToolbarHintTextColor: Int = colors.chatToolbarHintText
    var searchBarTextColor: Int = colors.searchBarText

    // Typography
    var bigTextSize: ChatFontStyle = typography.big
    var defaultFontRegularPath: String? = typography.defaultFontRegularPath
    var toolbarTitleFontPath: String? = typography.toolbarTitleFontPath

    // Image
    var chatInputBackgroundImage: Int = images.chatInputBackground
}
