/*
 * Holds the current filter list and sort choice as state flows and merges them into one change
 * signal. setFilters publishes a list only when its checkedHash differs from the last stored one,
 * and setSort copies a new sort type into the sort state. The merged state emits
 * EventWrapper(true) for every combined value, including the first one built from the initial null
 * filters and default sort, so false is seen only before that.
 */
package app.catalogue.offer

import events.EventWrapper
import app.sort.SortState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.checkedHash
import ru.sylalio.lanmenix.core.data.catalogue.model.countChecked

internal class MetaInteractor {

    private val _filters = MutableStateFlow<List<Filter>?>(null)
    /**
     * Hash of the last published list, which setFilters uses to skip lists whose checked values
     * are unchanged.
     */
    private var filtersHash = 0
    val filters: List<Filter>? get() = _filters.value
    val checkedFilters = _filters.map { filters ->
        filters?.countChecked() ?: 0
    }

    private val _sortState = MutableStateFlow(SortState())
    val sortState: SortState get() = _sortState.value
    val sortFlow = _sortState.map { it.sortType }

    val state: StateFlow<EventWrapper<Boolean>> =
        combine(_filters, _sortState) { _, _ ->
            EventWrapper(true)
        }.stateIn(
            scope = CoroutineScope(Dispatchers.Main),
            started = SharingStarted.WhileSubscribed(),
            initialValue = EventWrapper(false)
        )

    fun setFilters(filters: List<Filter>) {
        if (filtersHash != filters.checkedHash()) {
            filtersHash = filters.checkedHash()
            _filters.update { filters }
        }
    }

    fun setSort(sort: SortType) {
        _sortState.update { it.copy(sortType = sort) }
    }
}
