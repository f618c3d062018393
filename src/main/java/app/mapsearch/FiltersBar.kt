/*
 * Lays out the filter chips in a horizontally scrolling row, one chip for each FilterPoint. Each
 * chip is shown with its filter's own selected flag. A tap passes the tapped FilterPoint to
 * onFilterSelected.
 */
package app.mapsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.withTestId
import filters.FilterPoint

@Composable
fun FiltersBar(
    modifier: Modifier = Modifier,
    filters: List<FilterPoint>,
    onFilterSelected: (FilterPoint) -> Unit
) {

    LazyRow(
        modifier = modifier
            .padding(vertical = 16.dp)
            .withTestId("filters_rv"),
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The leading and trailing spacers add 8.dp at each end of the scroll area. Because of
        // spacedBy, there is also 10.dp between each spacer and the first or last chip.
        item { Spacer(modifier = Modifier.width(8.dp)) }
        items(filters.size) { index ->
            val itemFilter = filters[index]
            FilterItem(
                filterPoint = itemFilter,
                selected = itemFilter.selected,
                onFilterClick = { onFilterSelected(itemFilter) }
            )
        }
        item { Spacer(modifier = Modifier.width(8.dp)) }
    }
}
