/*
 * Drives a category screen by merging offers, child categories, sort, the checked-filter count and
 * a local loading flag into one ScreenState flow. User actions become analytics calls, interactor
 * updates or one-shot ActivityStatus events. The state flow is kept in the delegate's scope while
 * someone collects it. Events go through a buffer wrapped in EventWrapper. Filter export loads
 * filters, encodes them as JSON and either emits them or shows a toast. Page event data is
 * delegated to the injected holder, which is also updated when the screen launches.
 */
package ru.sylalio.lanmenix.metac.screens.category

import app.App
import app.catalogue.offer.CatalogueAnalytics
import app.catalogue.offer.FiltersLoader
import app.catalogue.offer.MetaCategoryLoader
import app.catalogue.offer.MetaCategoryViewModel
import app.catalogue.offer.MetaInteractor
import app.catalogue.offer.MetaOffersViewModel
import app.catalogue.offer.OfferAvailabilityNotifier
import events.EventWrapper
import app.format.ToastHelper
import app.mvi.ScopedDelegate
import neon.EventDataHolder
import app.resources2.StringRes
import app.ui.createBuffer
import analytics3.ParamPair
import analytics4.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter

internal class CategoryViewModel(
    private val metaInteractor: MetaInteractor,
    private val notifyOfferEanInteractor: OfferAvailabilityNotifier,
    private val logger: CatalogueAnalytics,
    private val json: Json,
    private val analytics: AnalyticsManager,
    private val app: App,
    private val toaster: ToastHelper,
    private val getMetaFiltersUseCase: FiltersLoader,
    private val neonPageEventDataHolder: EventDataHolder,
    getMetaOffersUseCase: MetaOffersViewModel,
    getChildMetasAndInfoUseCase: MetaCategoryViewModel,
    getMetaNameUseCase: MetaCategoryLoader
) : EventDataHolder by neonPageEventDataHolder,
    ScopedDelegate,
    CategoryScreenState {

    /**
     * Lives as long as the view model, so a title loaded on a later recompute or after
     * re-subscription is never tracked again.
     */
    private var titleSet = false
    /**
     * One-shot navigation events, kept apart from screenState so they are not replayed as part of
     * the state.
     */
    private val eventChannel = createBuffer<EventWrapper<ActivityStatus>>()
    private val eventFlow: SharedFlow<EventWrapper<ActivityStatus>> = eventChannel.asSharedFlow()
    private val loadingState = MutableStateFlow(false)
    /**
     * Recomputes on every emission of any of the five sources and calls loadMetaCategory each
     * time. Until all five have emitted once, collectors see the default ScreenState.
     * WhileSubscribed() stops the upstream when the last collector leaves and restarts it on the
     * next one.
     */
    private val screenState = combine(
        getMetaOffersUseCase.state,
        getChildMetasAndInfoUseCase.state,
        metaInteractor.sortFlow,
        metaInteractor.checkedFilters,
        loadingState
    ) { state, meta, sort, count, loading ->
        val title = getMetaNameUseCase.loadMetaCategory()
        // The page is tracked only once, with the first loaded title
        if (!titleSet) {
            titleSet = true
            logger.trackPages(title.orEmpty())
        }
        val categoryInfo: CategoryInfoRepo? = meta?.categoryInfo
        val description = categoryInfo?.description
        // A null offers or a null list counts as no offers, the same as an empty list.
        val hasOffers = state.offers?.list?.isNotEmpty() ?: false
        val showMetaCarousel = meta?.metas?.isNotEmpty() ?: false
        ScreenState(
            title,
            description,
            hasOffers,
            showMetaCarousel,
            sort,
            count,
            loading,
        )
    }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ScreenState()
    )

    /**
     * Implements CategoryScreenState by handing out the shared state built above.
     */
    override fun getItems(): StateFlow<ScreenState> = screenState

    override fun getEvents(): SharedFlow<EventWrapper<ActivityStatus>> = eventFlow

    /**
     * Names ScopedDelegate explicitly as the source of the scope. screenState and every coroutine
     * launched here run in it.
     */
    override val scope: CoroutineScope
        get() = super<ScopedDelegate>.scope

    override fun onAction(event: CategoryEvent) {
        when (event) {
            CategoryEvent.TextSearchClick -> {
                logger.trackSearch(CatalogueAnalytics.SearchInputType.SEARCH_BAR)
                sendEvent(ActivityStatus.TextSearchClick)
            }
            CategoryEvent.AllMetaButtonClick -> sendEvent(ActivityStatus.AllMetaClick)
            CategoryEvent.FiltersButtonClick -> exportFilters()
            CategoryEvent.SortButtonClick -> {
                sendEvent(ActivityStatus.SortClick)
                logger.trackSortCatalogue()
            }
            CategoryEvent.VoiceSearchClick -> {
                logger.trackSearch(CatalogueAnalytics.SearchInputType.VOICE)
                sendEvent(ActivityStatus.VoiceSearchClick)
            }
            is CategoryEvent.BannerLoaded -> logger.trackBanner(event.banner)
            is CategoryEvent.MetaSelected -> logger.trackCategory(event.id)
            is CategoryEvent.ScreenLaunched -> {
                // The three steps run in order in one coroutine, so the page update waits for the
                // refresh to finish.
                scope.launch {
                    notifyOfferEanInteractor.refresh()
                    neonPageEventDataHolder.updatePage(event.previousPage, event.lastPage)
                    logger.trackCross()
                }
            }
            is CategoryEvent.SortSelected -> {
                // Lowercased only for the analytics parameter. A value of ABC is sent as abc,
                // while setSort still gets the original enum.
                val sortValue = event.sort.value.lowercase()
                analytics.trackCategoryEvent(
                    "sorting_applyed",
                    arrayOf(ParamPair("meta", sortValue)),
                    isImmediate = true,
                )
                metaInteractor.setSort(event.sort)
            }
            is CategoryEvent.FiltersApplied -> { metaInteractor.setFilters(event.filters.filterIsInstance<Filter>()) }
        }
    }

    private fun exportFilters() {
        scope.launch {
            // Raising the flag makes the combined state emit isLoading = true while filters are
            // fetched.
            loadingState.update { true }
            // Filters already held by the interactor are reused, and the loader is called only
            // when they are null.
            val filters = metaInteractor.filters ?: getMetaFiltersUseCase.loadFilters()
            loadingState.update { false }
            if (filters != null) {
                val filtersJson = json.encodeToString(filters)
                sendEvent(ActivityStatus.FiltersExported(filtersJson))
            } else {
                // A null result from both sources ends in this toast and no event.
                toaster.show(app.getApplicationContext().getString(StringRes.filters_loading_error))
            }
        }
    }

    private fun sendEvent(event: ActivityStatus) {
        // tryEmit does not suspend, so onAction can send events directly without launching a
        // coroutine.
        eventChannel.tryEmit(EventWrapper(event))
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The default values are the initial state shown before the combined sources emit.
     */
    data class ScreenState(
        val title: String? = null,
        val description: String? = null,
        val hasOffers: Boolean = false,
        val showMetaCarousel: Boolean = false,
        val sortTypeSelected: SortType = SortType.NO_SORT,
        val appliedFiltersCount: Int = 0,
        val isLoading: Boolean = false,
    )
}
