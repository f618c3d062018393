package pickuppoints

import app.pickup.PickupFilter

/**
 * The filters a pickup-point list offers ([items]) and those that are on ([selected]). Selecting a filter that is on
 * turns it off; a single-select filter replaces the one of its group that was on.
 */
data class FilterOptions(val items: List<PickupFilter>, val selected: Set<PickupFilter> = emptySet()) {
    fun select(filter: PickupFilter): FilterOptions = copy(
        selected = if (filter in selected) selected - filter
        else selected.filterNot { !it.isMultiSelect && !filter.isMultiSelect && it.group() == filter.group() }.toSet() + filter
    )
}
