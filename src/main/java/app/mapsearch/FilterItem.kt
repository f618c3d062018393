/*
 * Draws one filter chip as a rounded, bordered, clickable row. FilterItem works out the text
 * padding, the colors and an accessibility description from the filter and its selected flag, then
 * passes them to FilterItemContent. FilterItemContent lays out an optional icon followed by the
 * title. Nothing is drawn when the title is blank.
 */
package app.mapsearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.getColorInfo
import app.chat.pharmacist.getColorSecondary
import app.chat.pharmacist.getColorShadowDark
import app.chat.pharmacist.getColorWhite
import app.product.category.TabIcon
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import filters.FilterPoint

@Composable
fun FilterItem(
    filterPoint: FilterPoint,
    selected: Boolean,
    onFilterClick: () -> Unit
) {
    val filterTitle = filterPoint.title

    // The padding is recomputed only when the icon changes. A chip with no icon gets 16.dp before
    // the text. A chip with an icon gets 8.dp after it, because the icon already has its own 16.dp
    // start padding.
    val startPadding = remember(filterPoint.icon.ordinal) {
        if (filterPoint.icon == TabIcon.NO_ICON) 16.dp else 8.dp
    }
    // Selected chips use the secondary color for both text and border. Unselected chips pair a
    // dark shadow text color with an info-colored border. The color getters run again only when
    // the selected flag changes.
    val (textColor, borderColor) = remember(selected) {
        if (selected) getColorSecondary() to getColorSecondary()
        else getColorShadowDark() to getColorInfo()
    }

    // The title and the spoken selected state are merged into one string, and that string becomes
    // the row's content description.
    val filterState =
        if (selected) stringResource(StringRes.filterStateSelected) else stringResource(StringRes.filterStateNotSelected)
    val filterDescription = stringResource(StringRes.filterContentDescription, filterTitle, filterState)

    // Blank titles render nothing, but the strings above are still resolved on every composition.
    showIf(filterTitle.isNotBlank()) {
        // The filterTitle argument receives the combined accessibility description. The visible
        // text is read from filterPoint.title inside.
        FilterItemContent(
            filterTitle = filterDescription,
            borderColor = borderColor,
            onFilterClick = onFilterClick,
            filterPoint = filterPoint,
            startPadding = startPadding,
            onPrimary = textColor
        )
    }
}

@Composable
private fun FilterItemContent(
    filterTitle: String,
    borderColor: Color,
    onFilterClick: () -> Unit,
    filterPoint: FilterPoint,
    startPadding: Dp,
    onPrimary: Color
) {
    val shape = RoundedCornerShape(16.dp)
    // The background is painted before the border, using the same shape, so the 1.dp outline sits
    // on top of the white fill.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .semantics {
                contentDescription = filterTitle
            }
            .background(color = getColorWhite(), shape = shape)
            .border(1.dp, borderColor, shape)
            .noRippleClick(onClick = onFilterClick)
    ) {
        filterPoint.icon.iconRes?.let {
            // Passing a null contentDescription keeps the icon out of accessibility output, since
            // the row's description already names the filter.
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.padding(start = 16.dp))
        }
        Text(
            text = filterPoint.title,
            modifier = Modifier.padding(
                start = startPadding,
                end = 16.dp,
                top = 7.dp,
                bottom = 7.dp
            ),
            color = onPrimary
        )
    }
}
