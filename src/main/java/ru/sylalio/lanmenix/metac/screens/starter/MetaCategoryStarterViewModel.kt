/*
 * Loads meta categories page by page from RepoMeta, accumulates them and publishes each result as
 * a ScreenState on a StateFlow; search clicks become analytics calls plus one-shot effects. The
 * first page is requested from init, and later pages come only through LoadMore, which is ignored
 * while a request is in flight. Offset, total and the accumulated list are mutable fields shared
 * by the fetch coroutine and onAction.
 */
package ru.sylalio.lanmenix.metac.screens.starter

import app.catalogue.offer.CatalogueAnalytics
import app.catalogue.offer.CatalogueAnalytics.SearchInputType

import events.EventWrapper

import app.ui.createBuffer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.mvi.ScopedDelegate

import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class MetaCategoryStarterViewModel(
    private val repoMeta: RepoMeta,
    private val logger: CatalogueAnalytics,
) : ScopedDelegate, StarterScreenState {
    private val eventChannel: MutableSharedFlow<EventWrapper<StarterEffect>> = createBuffer()
    private val effects: SharedFlow<EventWrapper<StarterEffect>> = eventChannel.asSharedFlow()
    private val stateFlow = MutableStateFlow<ScreenState>(ScreenState())
    private val paginationParams = PaginationSortAndFilterParams()
    private var totalAvailable = 0
    /**
     * Set before launching and cleared after the result, so LoadMore cannot start overlapping
     * fetches.
     */
    private var loading = false
    private val metaCategories = mutableListOf<MetaCategoryRepo>()

    init {
        fetchMetaCategories()
    }

    private fun fetchMetaCategories() {
        loading = true
        val params: HashMap<String, Int> = hashMapOf(
            "offset" to paginationParams.offset,
            "limit" to paginationParams.limit
        )
        scope.launch {
            repoMeta.getMetaCategories(0, params).onSuccess { (list, _, totalItems) ->
                totalAvailable = totalItems
                // Offset advances by what actually arrived: a 20-item page from offset 0 moves it
                // to 20 for the next request.
                paginationParams.offset += list.size
                metaCategories.addAll(list)
                // The same growing list goes into each view state; hasMore compares its size with
                // the reported total.
                stateFlow.value = ScreenState(false, MetaCategoriesViewState(metaCategories, totalAvailable))
            }.onFailure {
                // Keep already loaded categories visible when a later page fails
                stateFlow.value = ScreenState(
                    isLoading = false,
                    data = if (totalAvailable > 0) MetaCategoriesViewState(metaCategories, totalAvailable) else null
                )
            }
            loading = false
        }
    }

    /**
     * Marks the current state as loading while keeping its data, then fetches the next page; this
     * serves both paging and retrying after a failure.
     */
    private fun retryIfFailed() {
        if (!loading) {
            (getItems().value as? ScreenState)?.let {
                stateFlow.value = it.copy(isLoading = true)
                fetchMetaCategories()
            }
        }
    }

    private fun sendEffect(effect: StarterEffect) {
        // tryEmit does not suspend; if the buffer cannot take the event it returns false and the
        // effect is dropped.
        eventChannel.tryEmit(EventWrapper(effect))
    }

    override fun getItems(): StateFlow<ScreenState> = stateFlow.asStateFlow()

    override fun getEvents(): SharedFlow<EventWrapper<StarterEffect>> = effects

    override fun onAction(event: StarterIntent) {
        when (event) {
            StarterIntent.LoadMore.INSTANCE -> retryIfFailed()

            StarterIntent.VoiceSearchClick.INSTANCE -> {
                logger.trackSearch(SearchInputType.VOICE)
                sendEffect(StarterEffect.ShowVoiceSearch.INSTANCE)
            }

            StarterIntent.TextSearchClick.INSTANCE -> {
                logger.trackSearch(SearchInputType.SEARCH_BAR)
                sendEffect(StarterEffect.ShowTextSearch.INSTANCE)
            }
        }
    }

    data class MetaCategoriesViewState(
        val metaCategories: List<MetaCategoryRepo>,
        private val totalAvailable: Int
    ) {
        /**
         * With 40 of 45 loaded this gives true; once all 45 are loaded it gives false and paging
         * stops.
         */
        fun hasMore(): Boolean = totalAvailable > metaCategories.size
    }

    data class ScreenState(
        val isLoading: Boolean = true,
        val data: MetaCategoriesViewState? = null
    )
}
