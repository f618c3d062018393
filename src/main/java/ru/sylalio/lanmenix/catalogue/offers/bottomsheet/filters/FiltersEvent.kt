/*
 * Actions the filters sheet sends to its store: restoring saved state, clearing all filters,
 * toggling fast delivery, and checking or unchecking one value by filter and value name.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters

import ru.sylalio.lanmenix.core.data.catalogue.model.Filter

sealed interface FiltersEvent {
    data class ClearFiltersClicked(val filters: List<Filter>) : FiltersEvent
    data class SetInitialState(val state: FiltersBottomSheetState) : FiltersEvent
    data class FastDeliverySelected(val filters: List<Filter>, val selected: Boolean) : FiltersEvent
    data class FilterCheckedChanged(
        val name: String,
        val value: String,
        val isChecked: Boolean
    ) : FiltersEvent
}
