/*
 * Keeps the filter sheet's state in a StateFlow and updates it from the FiltersEvent values passed
 * to onEvent. SetInitialState is expected first, because it fills the private fields that the
 * other events read, and it loads the JSON filter list with checked values sorted first. Clearing
 * unchecks every value. Checking or unchecking one value moves it within its filter. The fast
 * delivery toggle takes the fast delivery filter out of the shown list and keeps its state in
 * separate flags. Each change is reported to analytics under a search or catalogue category,
 * chosen from the source name.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters

import analytics3.ParamPair
import analytics4.AnalyticsManager
import filters.FiltersState
import filters.FiltersStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.mvi.Disposable
import app.mvi.ScopedDelegate
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue

class FiltersViewModel(
    private val json: Json,
    private val analytics: AnalyticsManager
) : ScopedDelegate, FiltersStore, Disposable {

    private val _state = MutableStateFlow(FiltersState())
    override val state: StateFlow<FiltersState> = _state.asStateFlow()

    /**
     * Source name from the saved state; it decides which analytics category, if any, each change
     * is reported under.
     */
    private var sourceName: String = ""

    /**
     * Sent with the catalogue clear event; when it is null that event is skipped.
     */
    private var categoryId: String? = null

    /**
     * The fast delivery flags live outside the filter list, because the fast delivery filter is
     * removed from the shown filters; every full state update publishes them again. Only
     * restoreState can set hasFastDeliveryFilter back to false.
     */
    private var fastDeliverySelected = false

    private var hasFastDeliveryFilter = false

    override fun onEvent(event: FiltersEvent) {
        when (event) {
            is FiltersEvent.ClearFiltersClicked -> applyFilters(event.filters)
            is FiltersEvent.SetInitialState -> restoreState(event.state)
            is FiltersEvent.FastDeliverySelected -> applyFastDeliverySelected(
                filters = event.filters,
                selected = event.selected
            )
            is FiltersEvent.FilterCheckedChanged -> setFilterChecked(
                filterName = event.name,
                valueName = event.value,
                checked = event.isChecked
            )
        }
    }

    override fun dispose() = super<Disposable>.dispose()

    /**
     * The saved fields are copied first, so if decoding the JSON throws, the fields are already
     * replaced while the state flow keeps its old value. The decoded filters are not stripped of
     * fast delivery here.
     */
    private fun restoreState(savedState: FiltersBottomSheetState) {
        sourceName = savedState.sourceName
        categoryId = savedState.categoryName
        fastDeliverySelected = savedState.isFastDeliverySelected
        hasFastDeliveryFilter = savedState.isFastDeliveryAvailable

        val filters = json.decodeFromString<List<Filter>>(savedState.encodedFilters)
        val sortedFilters = filters.sortFilterValues()
        _state.update {
            it.copy(
                filters = sortedFilters,
                fastDeliverySelected = fastDeliverySelected,
                hasFastDeliveryFilter = hasFastDeliveryFilter
            )
        }
    }

    /**
     * Unchecks every value of the list it is given, not of the current state, and leaves the fast
     * delivery flags as they were.
     */
    private fun applyFilters(filters: List<Filter>) {
        val updatedFilters = filters.map { filter ->
            val updatedValues = filter.filterValues.map { value ->
                value.copy(isChecked = false)
            }
            filter.copy(filterValues = updatedValues)
        }
        _state.update {
            it.copy(
                filters = updatedFilters,
                fastDeliverySelected = fastDeliverySelected,
                hasFastDeliveryFilter = hasFastDeliveryFilter
            )
        }

        // Compared exactly here, while trackFilterChange ignores case and also accepts CATEGORY.
        if (sourceName == "search") {
            analytics.trackCategoryEvent(
                category = "filter_sort_search",
                args = arrayOf(ParamPair("filter_search_clear")),
                isImmediate = true
            )
        } else if (sourceName == "catalogue") {
            // Returns only after the state is published, so a missing category skips just the
            // analytics event.
            val category = categoryId ?: return
            analytics.trackCategoryEvent(
                category = "filter_sort_catalogue",
                args = arrayOf(ParamPair("filter_catalogue_clear", category)),
                isImmediate = true
            )
        }
    }

    private fun applyFastDeliverySelected(filters: List<Filter>, selected: Boolean) {
        // The filter counts only if its first value has the expected code. Without it analytics are
        // left untouched, and the flag follows the event only once fast delivery is known to be
        // offered, as after an earlier toggle took the filter out of the shown list.
        val fastDeliveryFilter = filters
            .firstOrNull { it.filterCode == "fast_delivery" }
            ?.takeIf { it.filterValues.isNotEmpty() }
            ?.takeIf { it.filterValues.first().code == "tolko_bystraya_dostavka" }

        if (fastDeliveryFilter != null) {
            fastDeliverySelected = selected
            val value = fastDeliveryFilter.filterValues.first()
            // Sets the flag on the value object inside the caller's list, so
            // stripFastDeliveryFilter below reads this new state back.
            value.isChecked = selected
            trackFilterChange(
                filterName = fastDeliveryFilter.filterName,
                valueName = value.name,
                checked = selected
            )
        } else if (hasFastDeliveryFilter) {
            fastDeliverySelected = selected
        }

        // Named arguments run in the order written, so stripFastDeliveryFilter updates both fields
        // before they are read into the copy.
        _state.update {
            it.copy(
                filters = stripFastDeliveryFilter(filters),
                fastDeliverySelected = fastDeliverySelected,
                hasFastDeliveryFilter = hasFastDeliveryFilter
            )
        }
    }

    // Picks up the fast delivery state from its filter and returns the remaining filters
    private fun stripFastDeliveryFilter(filters: List<Filter>): List<Filter> {
        val fastDeliveryFilter = filters.firstOrNull { it.filterCode == "fast_delivery" }
        val firstValue = fastDeliveryFilter
            ?.filterValues
            ?.firstOrNull()
            ?.takeIf { it.code == "tolko_bystraya_dostavka" }
        if (firstValue != null) {
            fastDeliverySelected = firstValue.isChecked
            hasFastDeliveryFilter = true
        }
        return filters.filterNot { it.filterCode == "fast_delivery" }
    }

    /**
     * Works on the current state's list; an unknown filter or value name changes nothing and sends
     * no event.
     */
    private fun setFilterChecked(filterName: String, valueName: String, checked: Boolean) {
        val currentFilters = state.value.filters.toMutableList()
        val filterIndex = currentFilters.indexOfFirst { it.filterName == filterName }
        if (filterIndex == -1) return

        val filter = currentFilters[filterIndex]
        val mutableValues = filter.filterValues.toMutableList()
        val valueIndex = mutableValues.indexOfFirst { it.name == valueName }
        if (valueIndex == -1) return

        val updatedValue = mutableValues[valueIndex].copy(isChecked = checked)
        mutableValues.removeAt(valueIndex)
        // Keeps checked values at the front; a newly checked value goes to index 0, ahead of those
        // checked earlier.
        if (checked) {
            mutableValues.add(0, updatedValue)
        } else {
            // An unchecked value goes right after the values that are still checked
            val checkedCount = mutableValues.count { it.isChecked }
            // Example: unchecking B in [A✓, B✓, C✓, D] leaves [A✓, C✓, D] after removal, counts 2
            // checked values and inserts B at index 2, giving [A✓, C✓, B, D].
            val index = checkedCount.coerceAtMost(mutableValues.size)
            mutableValues.add(index, updatedValue)
        }

        currentFilters[filterIndex] = filter.copy(filterValues = mutableValues)

        _state.update { current ->
            current.copy(filters = currentFilters)
        }

        trackFilterChange(
            filterName = filterName,
            valueName = valueName,
            checked = checked
        )
    }

    /**
     * Catalogue events carry the filter name and search events carry the value name; a source that
     * matches neither sends nothing. The two flags can never both be true, so the order of the
     * branches does not matter.
     */
    private fun trackFilterChange(
        filterName: String,
        valueName: String,
        checked: Boolean
    ) {
        val isSearch = sourceName.equals(other = "search", ignoreCase = true)
        val isCatalogue =
            sourceName.equals(other = "catalogue", ignoreCase = true) ||
            sourceName.equals(other = "CATEGORY", ignoreCase = true)

        when {
            checked && isCatalogue -> analytics.trackCategoryEvent(
                category = "filter_sort_catalogue",
                args = arrayOf(ParamPair("filter_catalogue_check", filterName)),
                isImmediate = true
            )
            checked && isSearch -> analytics.trackCategoryEvent(
                category = "filter_sort_search",
                args = arrayOf(ParamPair("filter_search_check", valueName)),
                isImmediate = true
            )
            !checked && isCatalogue -> analytics.trackCategoryEvent(
                category = "filter_sort_catalogue",
                args = arrayOf(ParamPair("filter_catalogue_uncheck", filterName)),
                isImmediate = true
            )
            !checked && isSearch -> analytics.trackCategoryEvent(
                category = "filter_sort_search",
                args = arrayOf(ParamPair("filter_search_uncheck", valueName)),
                isImmediate = true
            )
        }
    }

    /**
     * Used on restore to put checked values first; sortedWith is stable, so each group keeps its
     * original order.
     */
    private fun List<Filter>.sortFilterValues(): List<Filter> = map { filter ->
        filter.copy(filterValues = filter.filterValues.sortedWith(CheckedFirstComparator()))
    }

    private class CheckedFirstComparator : Comparator<FilterValue> {
        override fun compare(left: FilterValue, right: FilterValue): Int {
            // Negating makes a checked value compare as false, which sorts before true, so [X, Y✓,
            // Z✓] becomes [Y✓, Z✓, X].
            return compareValues(!left.isChecked, !right.isChecked)
        }
    }
}
