/*
 * Loads offers for one meta id page by page. On construction it collects the interactor's state
 * and, on each true value, fetches the first page; collectLatest cancels a fetch still running
 * when a newer change arrives. refresh appends the next page. buildQueryParams moves the shared
 * offset, resetting it or advancing it, and fetchPage rolls that offset back when an append fails.
 * Each result is written into state as MetaOffersState.
 */
package app.catalogue.offer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

internal class MetaOffersViewModel(
    private val metaId: Int,
    private val repoMeta: RepoMeta,
    private val metaInteractor: MetaInteractor,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private var paginationParams = PaginationSortAndFilterParams()
    private val _state = MutableStateFlow(MetaOffersState())

    val state = _state.asStateFlow()

    init {
        CoroutineScope(dispatcher).launch {
            // Reload the first page whenever filters or sorting change
            metaInteractor.state.collectLatest { flow ->
                if (flow.peekContent() == true) {
                    val params = buildQueryParams(true)
                    fetchPage(metaId, params)
                }
            }
        }
    }

    data class MetaOffersState(
        val offers: OffersWithPagination? = null,
        val isLoading: Boolean = true
    )

    private fun updateState(offers: OffersWithPagination.Offers?) {
        /**
         * A null result becomes BlankOffers, so offers is non-null after any finished load.
         */
        _state.update { it.copy(isLoading = false, offers = offers ?: OffersWithPagination.BlankOffers) }
    }

    private fun buildQueryParams(isNewRequest: Boolean): HashMap<String, String> {
        paginationParams.apply {
            // The step is a fixed 20 whatever the limit, so a new request followed by two
            // refreshes asks for offsets 0, 20 and 40.
            offset = when (isNewRequest) {
                true -> 0
                false -> offset + 20
            }
        }

        val options: HashMap<String, String> = hashMapOf()
        options["offset"] = paginationParams.offset.toString()
        options["limit"] = paginationParams.limit.toString()
        // Sort and order are sent only when the sort value differs from that of NO_SORT.
        if (metaInteractor.sortState.sortType.sort != SortType.NO_SORT.sort) {
            options["sort"] = metaInteractor.sortState.sortType.sort
            options["order"] = metaInteractor.sortState.sortType.order
        }

        // Each checked value is keyed by its filter code and its position in the full value list,
        // so checked values at positions 0 and 2 of filter x give filters[x][0] and filters[x][2];
        // indexOf returns the first equal value's position.
        metaInteractor.filters?.forEach { filter ->
            filter.filterValues.filter { it.isChecked }.forEach { filterValue ->
                val index = filter.filterValues.indexOf(filterValue)
                options["filters[${filter.filterCode}][$index]"] = filterValue.code
            }
        }

        return options
    }

    private suspend fun fetchPage(metaId: Int, params: HashMap<String, String>, isFirstPage: Boolean = true) {
        _state.update { it.copy(isLoading = true) }

        repoMeta.getOffersWithPaginationByMetaId(metaId, params)
            .onSuccess { offersWithPagination ->
                when (offersWithPagination) {
                    is OffersWithPagination.Offers -> {
                        // A first page replaces the list, while a later page is appended to the
                        // offers already held.
                        val newList = if (isFirstPage) {
                            offersWithPagination.list
                        } else {
                            _state.value.offers?.list.orEmpty() + offersWithPagination.list
                        }
                        val combined = OffersWithPagination.Offers(
                            list = newList,
                            paginationData = offersWithPagination.paginationData
                        )
                        updateState(combined)
                    }

                    else -> {
                        updateState(null)
                    }
                }
            }
            .onFailure {
                // A failed append takes the offset back by 20, so the next refresh asks for the
                // same page again and the loaded list is kept.
                if (!isFirstPage) {
                    paginationParams.apply {
                        offset -= 20
                    }
                    _state.update { it.copy(isLoading = false) }
                } else {
                    // A failed first page shows BlankOffers rather than the earlier results.
                    updateState(null)
                }
            }
    }

    /**
     * Asks for the page after the last one requested and appends it.
     */
    suspend fun refresh() {
        fetchPage(metaId, buildQueryParams(false), false)
    }
}
