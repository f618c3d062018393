/*
 * Shows a horizontally scrolling row of a sort button and an optional filters button, spaced 8.dp
 * apart, and maps the screen's sort and filter state onto each button.
 */
package ui.sortandfilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.sylalio.lanmenix.core.common.model.enums.SortType

@Composable
fun SortAndFilterBar(
    modifier: Modifier = Modifier,
    isFiltersChecked: Boolean = true,
    isFiltersActive: Boolean,
    isSortActive: Boolean,
    sortType: SortType,
    filtersCount: Int,
    onSortClick: () -> Unit,
    onFilterClick: () -> Unit,
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed keys keep each button's identity when the filters item is added or removed.
        item(key = "sort_button") {
            // Sorting counts as enabled for every sort type except NO_SORT.
            sortButton(
                isSortActive = isSortActive,
                isSortingEnabled = sortType != SortType.NO_SORT,
                sortString = sortType.value,
                onClick = onSortClick,
            )
        }
        // The filters button is shown only when enabled by the caller.
        if (isFiltersChecked) {
            item(key = "filters_button") {
                // The chip's colours come from filtersCount > 0, and isFiltersActive only gates
                // whether clicks are forwarded.
                filtersButton(
                    count = filtersCount,
                    isChecked = isFiltersActive,
                    isActive = filtersCount > 0,
                    onClick = onFilterClick,
                )
            }
        }
    }
}
