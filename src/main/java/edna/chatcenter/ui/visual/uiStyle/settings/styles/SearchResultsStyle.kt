/*
 * Groups optional look overrides for the search results screen; every property defaults to null,
 * so a caller sets only the parts it wants to change.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class SearchResultsStyle(
    @ColorInt var searchResultsItemNameTextColor: Int? = null,
    @ColorInt var searchResultsItemMessageTextColor: Int? = null,
    @ColorInt var searchResultsItemDateTextColor: Int? = null,
    @ColorInt var searchResultsDividerColor: Int? = null,
    @DrawableRes var searchResultsItemRightArrowDrawable: Int? = null,
    @ColorInt var searchResultsItemRightArrowTintColor: Int? = null,
    @DrawableRes var searchResultsNoItemsImageDrawable: Int? = null,
    @ColorInt var searchResultsNoItemsTextColor: Int? = null,
    @ColorInt var backgroundColor: Int? = null,
    @ColorInt var searchResultsItemTextHighlightColor: Int? = null
)
