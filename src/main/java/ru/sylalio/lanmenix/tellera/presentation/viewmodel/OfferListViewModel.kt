/*
 * Loads offers page by page through the injected use case and publishes them as a StateFlow of
 * list states. Each load goes from restore to handleResult to applyPagination. A forced restore
 * resets the offset and state, so the first page replaces the list; later loads append to it. One
 * mutable params object holds offset and sort across calls: nextPage moves its offset, the next
 * restore sends it, and applyPagination may overwrite the offset again.
 */
package ru.sylalio.lanmenix.tellera.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow3.EventBusSubscription
import app.pelsara.UserRepository
import application.App
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offer.list.OfferListQueryUseCase
import offer.list.OfferListUseCase
import offer.list.OfferListCategoryUseCase
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class OfferListViewModel(
    val useCase: OfferListUseCase,
    private val app: App,
    private val repoCatalogue: RepoCatalogue,
    private val repoUser: UserRepository,
    private val eventBusSubscription: EventBusSubscription,
) : ViewModel(), LifecycleObserver {

    /**
     * Only Data carries offers; Initial marks a forced reload, and applyPagination uses it to tell
     * a first page from an appended one.
     */
    sealed class OfferListState {
        object Initial : OfferListState()
        object Error : OfferListState()
        data class Data(
            val offers: List<OfferRepo>,
            val notifyOfferEanList: List<String>,
            val serverOffersCount: Int,
            val resultsCount: Int,
            val pFParams: PaginationSortAndFilterParams,
            val isNeedToScroll: Boolean
        ) : OfferListState()
    }

    sealed class OfferEffect {
        object ShowError : OfferEffect()
        object Reload : OfferEffect()
        object ScrollToTop : OfferEffect()
    }

    private val _state = MutableStateFlow<OfferListState>(OfferListState.Initial)
    val state: StateFlow<OfferListState> = _state.asStateFlow()

    private val _effect = MutableSharedFlow<OfferEffect>()
    val effects: SharedFlow<OfferEffect> = _effect.asSharedFlow()

    private var query = ""
    private var sortType: SortType? = null
    private var categoryOffersCount = 0
    private var startupHandled = false

    /**
     * Every Data state gets this same instance as pFParams, so later offset or sort changes also
     * show through states already emitted.
     */
    private var params: PaginationSortAndFilterParams = PaginationSortAndFilterParams()

    init {
        viewModelScope.launch {
            restore(true)
        }
    }

    private suspend fun handleResult(result: Result<OffersWithPagination>) {
        // This runs before success or failure is checked. The popularity sort is set after the
        // request has been sent, so it affects only the next load. The cached category count is
        // read here so applyPagination can fall back on it.
        if (useCase is OfferListCategoryUseCase) {
            val selectedSortType = SortType.fromValues(params.sort, params.order)
            if (selectedSortType == SortType.NO_SORT) {
                params.setSort(SortType.POPULARITY)
                sortType = SortType.POPULARITY
            }
            categoryOffersCount = repoCatalogue.getCategoryOffersCount(useCase.categoryId)
        }

        result.onSuccess { pagination ->
            applyPagination(pagination)
        }

        // A failure replaces the whole state with Error, which drops any offers already loaded.
        result.onFailure {
            _state.update {
                if (useCase is OfferListQueryUseCase) {
                    markStartupHandled()
                }
                OfferListState.Error
            }
        }
    }

    private suspend fun applyPagination(pagination: OffersWithPagination) {
        val list = pagination.list
        val paginationData = pagination.paginationData
        // A value of zero or less means the server sent no total; the fallbacks below then decide
        // resultsCount.
        val serverOffersCount = paginationData.first
        val allOffers = list

        if (useCase is OfferListCategoryUseCase) {
            // Only a positive total updates the cached category count, so an empty total does not
            // erase a known count.
            if (serverOffersCount > 0) {
                repoCatalogue.setCategoryOffersCount(useCase.categoryId, serverOffersCount)
            }
        } else if (useCase is OfferListQueryUseCase) {
            markStartupHandled()
        }

        // Context offers stay in the displayed list but are left out of offset and count
        // arithmetic.
        val offers = allOffers.filter { !it.isContextOffer }

        _state.update { currentState ->
            val rCount: Int
            if (currentState is OfferListState.Data) {
                // Example: 20 non-context rows are shown, a new page brings 20 more, the server
                // total is 0 and the cached count is 55. The offset becomes 40 and resultsCount
                // becomes 55. With a cached count of 10, the offset is still 40, but resultsCount
                // becomes 40 plus any context rows already shown.
                rCount = when {
                    serverOffersCount > 0 -> serverOffersCount
                    categoryOffersCount >= offers.size -> {
                        // When the server sends no total, the offset is set to the non-context rows
                        // shown so far, including this page.
                        params.offset = currentState.offers.count { !it.isContextOffer } + offers.size
                        categoryOffersCount
                    }
                    else -> {
                        params.offset = currentState.offers.count { !it.isContextOffer } + offers.size
                        currentState.offers.size + offers.size
                    }
                }
                // An appended page sets isNeedToScroll false; only the first page after Initial or
                // Error sets it true.
                currentState.copy(
                    offers = currentState.offers + allOffers,
                    notifyOfferEanList = repoCatalogue.getNotifyOffersEanList(),
                    serverOffersCount = serverOffersCount,
                    resultsCount = rCount,
                    pFParams = params,
                    isNeedToScroll = false
                )
            } else {
                rCount = when {
                    // When the server gives a total, the offset is left as it was before this
                    // page.
                    serverOffersCount > 0 -> serverOffersCount
                    categoryOffersCount >= offers.size -> {
                        params.offset = offers.size
                        categoryOffersCount
                    }
                    else -> {
                        params.offset = offers.size
                        offers.size
                    }
                }
                OfferListState.Data(
                    offers = allOffers,
                    notifyOfferEanList = repoCatalogue.getNotifyOffersEanList(),
                    serverOffersCount = serverOffersCount,
                    resultsCount = rCount,
                    pFParams = params,
                    isNeedToScroll = true
                )
            }
        }
    }

    private fun markStartupHandled() {
        if (!startupHandled) {
            startupHandled = true
        }
    }

    /**
     * Called on ON_STOP only if this ViewModel is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun clear() {
        eventBusSubscription.unsubscribe()
    }

    fun nextPage() {
        // Advances by a fixed page size of 20 without loading anything; a non-forced restore has
        // to follow to fetch the page.
        params.offset = params.offset + 20
    }

    // True when the remaining server offers fit into the current page
    fun isLastPage(serverOffersCount: Int): Boolean {
        val currentOffset = params.offset
        // Example: offset 40 and total 55 give 55 <= 60 and 40 <= 55, so true. Offset 60 and total
        // 55 give false, because the offset is past the total.
        return serverOffersCount <= params.offset + 20 && currentOffset <= serverOffersCount
    }

    fun onPause() {
        viewModelScope.launch {
            useCase.clear()
        }
    }

    /**
     * Without isForce the state is kept, so the result is appended at the current offset.
     */
    suspend fun restore(isForce: Boolean = false) {
        if (isForce) {
            params.offset = 0
            _state.update {
                OfferListState.Initial
            }
        }
        useCase.loadOffers(params)
            .let { handleResult(it) }
    }

    fun markOfferSeen(offer: OfferRepo) {
        useCase.markOfferSeen(offer)
    }

}
