/*
 * Renders a horizontally scrolling row of filter chips, one for each ProductFilter entry.
 * ReviewFilters resolves each entry's title through titleRes and passes it to FilterItem, which
 * only draws the chip and forwards taps, so the tapped ProductFilter comes back through
 * onFilterClick.
 */
package app.offer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.product.filter.ProductFilter
import resources.R

@Composable
fun ReviewFilters(
    checkedFilter: String,
    modifier: Modifier = Modifier,
    onFilterClick: (ProductFilter) -> Unit = {},
) {
    val filters = ProductFilter.entries
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        items(filters.size) { index ->
            val filter = filters[index]
            val title = stringResource(filter.titleRes)
            FilterItem(
                title = title,
                selected = title == checkedFilter,
                onClick = { onFilterClick(filter) }
            )
        }
    }
}

@Composable
private fun FilterItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .let { if (selected) it.background(ColorTokens.getColorShadowMedium2(), RoundedCornerShape(16.dp)) else it }
            .padding(horizontal = 16.dp, vertical = 7.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            style = Typography.labelLargeStrong.copy(color = ColorTokens.getColorDisabled()),
            modifier = Modifier.withTestId("reviewSortBy_$title").noRippleClick {
                onClick()
            }
        )
    }
}

/** The chip's title of a review filter. */
val ProductFilter.titleRes: Int
    get() = when (this) {
        // This when is exhaustive, so adding a ProductFilter entry needs a branch here or the code
        // won't compile.
        ProductFilter.NEW -> R.string.review_filter_new
    }
