/*
 * Builds the search screen's style from the theme. The init block seeds each non-null Int field
 * from ChatColors or ChatImages. The nullable style fields start at null for callers to fill in.
 * All fields are mutable, so values set after construction replace the theme defaults.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import android.content.Context

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

import java.io.Serializable

/**
 * Only the four constructor properties take part in equals, hashCode and copy. Because copy
 * re-runs init, body fields changed after construction are not carried over to the copy.
 */
data class SearchChatComponent(
    internal val context: Context,
    internal val colors: ChatColors,
    internal val images: ChatImages,
    internal val texts: ChatTexts
) : Serializable, ComponentStyle {

    var searchResultsStyle: SearchResultsStyle? = null
    /**
     * These non-null Ints are declared without an initializer, so each must be assigned in init
     * for the class to compile.
     */
    var searchResultsItemNameTextColor: Int
    var searchResultsItemMessageTextColor: Int
    var searchResultsItemDateTextColor: Int
    var searchResultsDividerColor: Int
    var searchResultBackground: Int
    var searchResultsItemRightArrowTintColor: Int
    var searchResultsItemRightArrowDrawable: Int
    var searchResultsNoItemsImageDrawable: Int
    var searchResultsNoItemsTextColor: Int
    var searchResultsItemHighlightColor: Int
    var searchSubtitleText: TextMessageStyle? = null
    var searchTitleText: TextMessageStyle? = null
    var searchIcon: IconButtonChatStyle? = null
    var clearSearch: IconButtonChatStyle? = null
    var searchLoaderColor: Int? = null
    var textInput: InputChatStyle? = null

    init {
        searchResultsItemNameTextColor = colors.searchResultsItemNameText
        searchResultsItemMessageTextColor = colors.searchResultsItemMessageText
        searchResultsItemDateTextColor = colors.searchResultsItemDateText
        searchResultsDividerColor = colors.searchResultsDivider
        searchResultBackground = colors.searchResultBackground
        searchResultsItemRightArrowTintColor = colors.searchResultsItemRightArrowTint
        // The two drawable fields read from images rather than from colors.
        searchResultsItemRightArrowDrawable = images.searchResultsItemRightArrow
        searchResultsNoItemsImageDrawable = images.searchResultNoItemsImage
        searchResultsNoItemsTextColor = colors.searchResultNoItemsText
        searchResultsItemHighlightColor = colors.searchHighlight
    }
}
