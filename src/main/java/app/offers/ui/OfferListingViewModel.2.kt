/*
 * Drives an offer listing screen. One OfferListUseCase supplies pages of offers, and the view
 * model merges them with cart, favourites, notify subscriptions, banners and remote-config flags
 * into a single CatalogueOffersState exposed as state. One-off UI actions go out through
 * eventsFlow. The UI sends OffersEvent values to handleAction: PrepareInitialState stores the
 * screen arguments and starts the first load; LoadMore, sort and filter changes mutate the shared
 * paginationParams and reload; OnResume subscribes to login/logout events and refreshes
 * cart-related state without refetching offers. Most branching is on the concrete use-case type,
 * which selects banner aliases, filter source, analytics slot and cart source.
 */
package app.offers.ui

import neon.EventDataHolder
import application.App
import app.banner.BannerRepository
import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.AnalogueAnalyticsModel
import app.router.CommandRouter
import app.navigation7.UtmSource
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import events.EventWrapper
import app.pickuppoints.cache.FastDeliveryRepo
import favourites.FavouritesRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.recommendation2.RecommendationSlot
import notify.NotifyWhenAvailableController
import lanmenix.offers.analytics.OfferAnalyticsTracker
import app.catalog.ui.CatalogEvent
import app.catalog.ui.CatalogueOffersState
import app.catalog.ui.ChangeOfferItem
import app.catalog.ui.FRCSettings
import app.catalog.ui.ScreenState
import app.catalog.ui.LoadingState
import app.catalog.ui.OffersEvent
import app.catalog.ui.ScreenMode
import offerquery.RenrinoBsdInteractor
import offer.list.OfferListAnalogsUseCase
import offer.list.OfferListCategoryUseCase
import offer.list.OfferListExpiringGoodsUseCase
import offer.list.OfferListIdsUseCase
import offer.list.OfferListIngredientUseCase
import offer.list.OfferListPersonalBannersUseCase
import offer.list.OfferListUseCase
import offer.list.OfferListQueryFiltersUseCase
import offer.list.OfferListQueryUseCase
import offer.list.OfferListEansUseCase
import offerquery.isVmtListing
import regions.data.RegionRepository
import app.config.DeliveryFirebaseAbTestEnum
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.StringRes
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.countChecked
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.CompilationType.Companion.toNeonEventName
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.main.BannerInfoState
import app.format.ToastHelper
import app.pelsara.UserRepository
import app.obmedor.toInt
import app.mvi.ScopedDelegate
import app.ui.VisibleState
import locator.ServiceLocator2
import java.util.TreeMap

/**
 * Keeps listing position, sort and filters in mutable fields outside state, so paginationParams
 * and filters survive every state copy. Delegating EventDataHolder to eventDataHolder exposes that
 * holder's members directly on this view model.
 */
class OfferListingViewModel(
    val useCase: OfferListUseCase,
    private val getEvents: Boolean,
    private val entryType: UtmSource?,
    private val app: App,
    private val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val repoRegions: RegionRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoUser: UserRepository,
    private val frc: RemoteConfig,
    private val json: Json,
    private val toaster: ToastHelper,
    private val eventBusSubscription: EventBusSubscription,
    private val analyticsTracker: OfferAnalyticsTracker,
    private val eventDataHolder: EventDataHolder,
    private val getVmtOffersUseCase: ServiceLocator2,
    private val renrinoBsdInteractor: RenrinoBsdInteractor,
    private val deepLinkFlow: CommandRouter,
    private val getBannersListUseCase: BannerRepository,
    private val notifyOfferAvailabilityUseCase: NotifyWhenAvailableController,
) : ScopedDelegate, EventDataHolder by eventDataHolder {
    /**
     * Last visible count reported by OnVisibleCountChanged. It is read only on OnDispose, where it
     * is sent as the listing count; it stays 0 if no such event arrived.
     */
    private var categoryOffersCount = 0

    /**
     * Category offer count read from RepoCatalogue after each category load. handleOffers uses it
     * as the fallback total when the response reports zero found. Because it is refreshed after
     * handleOffers runs, a load sees the value from the previous load, starting at 0.
     */
    private var totalCategoryOffers: Int = 0
    /**
     * Guards trackSearchCount so the search count is reported once per view model, across pages
     * and failures alike.
     */
    private var isSearchCountTracked: Boolean = false
    /**
     * Holds the defaults until PrepareInitialState replaces them. Titles, sort visibility and
     * analytics that run earlier read those defaults.
     */
    private var offerListArgs: OfferListScreenArgs = OfferListScreenArgs()
    /**
     * Mutated in place by LoadMore (offset), changeSort (offset and sort), updateFilters (offset
     * and filters) and handleOffersResult (default sort). Every loadOffers call receives it as it
     * stands.
     */
    private var paginationParams: PaginationSortAndFilterParams = PaginationSortAndFilterParams()
    /**
     * Readable from outside but replaced only through updateFilters. It is null until filters are
     * preloaded for a query-filters use case or applied from the sheet.
     */
    var filters: List<Filter>? = null
        private set
    /**
     * Hash of the checked values of filters. updateFilters compares against it to skip unchanged
     * sets; it starts at 0.
     */
    private var filtersHash: Int = 0

    /**
     * Lazy, so fast-delivery availability is read on the first handleOffers and reused for the
     * view model's lifetime.
     */
    private val fastDeliveryFlag = lazy { repoFastDelivery.isAvailable() }
    private val renrinoShowFlag = lazy { frc.getBoolean(RemoteConfigKey.RC_IS_RENRINO_SHOW) }
    /**
     * Computed once at construction: true when the user had not yet seen the renrino sheet at that
     * moment. Later sheet displays do not change it.
     */
    private val isRenrinoSource = !repoUser.isRenrinoSheetShown()

    private val analyticsScreenName = analyticsTracker.eventCategoryName

    val analyticsSource = analyticsTracker.eventFlowView
    val renrinoFlow = renrinoBsdInteractor.observeRenrino()

    /**
     * Accepts only the two listing types "grid" and "vertical" from remote config. Any other value
     * becomes an empty string, which resolveListingType treats as no remote type.
     */
    private val listingSourceValue = frc.getString(RemoteConfigKey.RC_DEFAULT_LISTING_TYPE)
        .takeIf { it == "grid" || it == "vertical" } ?: ""

    /**
     * Empty handler: exceptions thrown by the analytics coroutine that uses it are dropped instead
     * of propagating to the scope.
     */
    private val analyticsExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Single mutable source of screen state. Writes go through events.update, so each writer
     * copies from the latest value.
     */
    private val events = MutableStateFlow<CatalogueOffersState>(value = CatalogueOffersState())
    val state: StateFlow<CatalogueOffersState> = events.asStateFlow()
    /**
     * Replay 1 lets a collector that subscribes late still receive the most recent event. With 5
     * extra slots and DROP_OLDEST, emit does not suspend; the oldest buffered events are discarded
     * when collectors fall behind.
     */
    private val eventChannel = MutableSharedFlow<EventWrapper<CatalogEvent>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventsFlow = eventChannel.asSharedFlow()

    /**
     * Holds the VMT collector started by loadVmtOffers, so the next call can cancel it first.
     */
    private var vmtOffersJob: Job? = null


    /**
     * Offers are not loaded here; the first page comes from PrepareInitialState. The two launches
     * run independently, and the second keeps collecting for the life of the scope.
     */
    init {
        scope.launch {
            initialLoad()
        }
        scope.launch {
            observeNotifyOffers()
        }
    }

    /**
     * Only the query-filters use case preloads filters, so its first request already carries them
     * through updateFilters. Other use cases fetch filters when openFilters runs.
     */
    private suspend fun initialLoad() {
        if (useCase is OfferListQueryFiltersUseCase) {
            updateFilters(useCase.loadFilters())
        }

        analyticsTracker.trackPagesOpened()
    }

    /**
     * Each notify event triggers a re-read of the saved EAN list from the repository; the event
     * payload itself is not used.
     */
    private suspend fun observeNotifyOffers() {
        notifyOfferAvailabilityUseCase.eventsFlow.collect { updateNotifyOffers() }
    }

    /**
     * Runs on OnResume and reload, so every call subscribes again. The handler chosen depends on
     * cart V4 mode. Afterwards it refreshes cart, favourites and notify state without refetching
     * offers.
     */
    private fun loadRecommendations() {
        if (repoCart.isV4Mode()) {
            eventBusSubscription.subscribe { handleEventRecommendations(it) }
        } else {
            eventBusSubscription.subscribe { handleEventOffers(it) }
        }
        scope.launch { refreshOffers() }
    }

    /**
     * In V4 mode a refresh happens only on a Logout event that arrives while the user still reads
     * as authorized. The subscription is then dropped until the next resume subscribes again.
     */
    private fun handleEventRecommendations(eventResult: EventBusResult) {
        if (eventResult == EventBusResult.Logout &&
            repoUser.isAuthorized()
        ) {
            scope.launch { refreshOffers() }
            eventBusSubscription.unsubscribe()
        }
    }

    /**
     * Outside V4 mode, every Login refreshes the cart-related state. The subscription stays in
     * place until OnDispose unsubscribes it.
     */
    private fun handleEventOffers(eventResult: EventBusResult) {
        if (eventResult == EventBusResult.Login) {
            scope.launch { refreshOffers() }
        }
    }

    /**
     * Проверяет, попадает ли общее количество в текущую страницу размером [PAGE_SIZE_LIMIT]
     */
    private fun isOffsetInRange(totalCount: Int) =
        totalCount <= paginationParams.offset + PAGE_SIZE_LIMIT &&
                paginationParams.offset <= totalCount

    /**
     * Advances by one page, so offset 20 becomes 40. It does not clamp against the total; LoadMore
     * checks that beforehand.
     */
    private fun incrementOffset() {
        paginationParams.offset += PAGE_SIZE_LIMIT
    }

    /**
     * Returns false while filters is still null, so listings whose filters were never loaded count
     * as unfiltered.
     */
    private fun hasCheckedFilters(): Boolean {
        return filters?.let { hasCheckedFilterValues(it) } ?: false
    }

    /**
     * Flattens the values of all filters and checks whether any is checked. A null or empty list
     * gives false.
     */
    private fun hasCheckedFilterValues(list: List<Filter>?): Boolean {
        val filterValuesList = mutableListOf<FilterValue>()
        list?.forEach { filterValuesList.addAll(it.filterValues) }
        return filterValuesList.any { it.isChecked }
    }

    /**
     * Хеширует переданный набор фильтров для последующего сравнения с текущим, чтоб понимать: был ли
     * изменен набор фильтров с момента последнего изменения или нет
     */
    private fun computeFiltersHash(list: List<Filter>?): Int {
        // Only checked values take part, joined in list order by their string forms. The same
        // checked values in another order therefore produce a different string, and toggling
        // unchecked values has no effect on the result.
        val mergedFilterIds = mutableListOf<FilterValue>()
        list?.forEach { mergedFilterIds.addAll(it.filterValues) }
        return mergedFilterIds.filter { it.isChecked }
            .joinToString(separator = "-")
            .hashCode()
    }

    /**
     * Maps the concrete use case to a screen mode. Ids, EAN and personal-banner listings, which
     * are not named here, fall to LISTING_MODE.
     */
    private fun resolveListingMode(): ScreenMode {
        return when (useCase) {
            is OfferListExpiringGoodsUseCase -> ScreenMode.EXPIRING_GOODS_MODE
            is OfferListCategoryUseCase -> ScreenMode.CATEGORY_MODE
            is OfferListQueryUseCase -> ScreenMode.NO_TITLE_MODE
            is OfferListQueryFiltersUseCase -> ScreenMode.NO_TITLE_MODE
            is OfferListIngredientUseCase -> ScreenMode.NO_TITLE_MODE
            is OfferListAnalogsUseCase -> ScreenMode.NO_TITLE_MODE
            else -> ScreenMode.LISTING_MODE
        }
    }

    private fun isRenrinoShown(): Boolean = renrinoShowFlag.value

    private fun isFastDeliveryAvailable(): Boolean = fastDeliveryFlag.value

    /**
     * The two query-based use cases count as search listings; used for the few-results flag.
     */
    private fun isSearchListing(source: OfferListUseCase): Boolean {
        return source is OfferListQueryFiltersUseCase || source is OfferListQueryUseCase
    }

    /**
     * Filters are offered for search and category listings, except a category use case whose
     * categoryName is empty.
     */
    private fun isFiltersSupported(source: OfferListUseCase): Boolean {
        if (source is OfferListCategoryUseCase && source.categoryName.isEmpty()) {
            return false
        }
        return source is OfferListQueryFiltersUseCase || source is OfferListQueryUseCase ||
                source is OfferListCategoryUseCase
    }

    /**
     * Read from remote config on every call, so a changed flag applies to the next banner load.
     */
    fun isCatalogBannersAvailable(): Boolean {
        return frc.isEnabled(RemoteConfigKey.RC_IS_CATALOG_BANNERS_AVAILABLE)
    }

    fun isSearchBannersAvailable(): Boolean {
        return frc.isEnabled(RemoteConfigKey.RC_IS_SEARCH_BANNERS_AVAILABLE)
    }

    /**
     * The saved user choice wins only when remote config gives a valid type and the user has a
     * saved one. With remote "grid" and saved "vertical" the result is "vertical"; with an invalid
     * remote value the result is empty whatever the user saved.
     */
    private fun resolveListingType(): String {
        if (listingSourceValue.isNotBlank() && savedListingType().isNotBlank()) {
            return savedListingType()
        }
        return listingSourceValue
    }

    private fun savedListingType(): String = repoUser.getListingType()


    /**
     * Public entry doing the same work as OnResume: subscribes again and refreshes the list's cart,
     * favourites and notify state.
     */
    fun reload() {
        loadRecommendations()
    }

    /**
     * Single entry point for UI events. Most branches only forward analytics or emit a
     * CatalogEvent through sendEvent. LoadMore, PrepareInitialState, ApplyFilters and
     * OnSortSelected change paginationParams or trigger a reload.
     */
    fun handleAction(action: OffersEvent) {
        when (action) {
            is OffersEvent.OnResume -> loadRecommendations()
            is OffersEvent.LoadMore -> {
                // Ids, EAN and personal-banner listings are not paged, so LoadMore does nothing
                // for them.
                if (useCase !is OfferListEansUseCase &&
                    useCase !is OfferListIdsUseCase &&
                    useCase !is OfferListPersonalBannersUseCase
                ) {
                    val currentState = state.value
                    val reachedTotal = currentState.totalCount
                    // The next page loads only when the total lies beyond the current page window,
                    // fewer offers than the total are shown, and no page load is running. With
                    // total 50, 20 shown and offset 0, the check 50 <= 20 fails, so offset moves
                    // to 20. With offset 40 and 50 shown, 50 <= 60 holds and paging stops.
                    if (!isOffsetInRange(reachedTotal) &&
                        currentState.offers.size < reachedTotal &&
                        !currentState.loadingState.isPaginatingLoading
                    ) {
                        incrementOffset()
                        // This flag blocks repeated LoadMore until handleOffers or handleFailure
                        // replaces loadingState.
                        events.update { it.copy(loadingState = LoadingState(isPaginatingLoading = true)) }
                        scope.launch { delayAndReload() }
                    }
                }
            }
            is OffersEvent.OnDispose -> {
                // Filters are saved through the use case in a coroutine. The remaining dispose
                // steps run immediately without waiting for the save.
                scope.launch { useCase.saveFilters(filters) }
                if (useCase is OfferListQueryUseCase) {
                    analyticsTracker.trackUnsuccessful()
                }

                // Reports the last count from OnVisibleCountChanged, or 0 if none arrived.
                analyticsTracker.trackCount(categoryOffersCount)
                eventBusSubscription.unsubscribe()
            }
            is OffersEvent.PrepareInitialState -> {
                // Arguments must be stored before reloadOffers, because handleOffers reads them
                // for the title, sort visibility and analytics.
                offerListArgs = action.args
                analyticsTracker.resetNeon()
                reloadOffers(isRenrinoVisible = true)
            }
            is OffersEvent.OnFilterClick -> {
                scope.launch { openFilters() }
            }
            is OffersEvent.ApplyFilters -> applyFilters(action.filters)
            is OffersEvent.OnSortClick -> {
                analyticsTracker.trackSortOpened()
                // Passes the current sort type and the category id, or 0 when the arguments carry
                // none.
                sendEvent(
                    CatalogEvent.ShowSortBottomSheet(
                        state.value.filterSortingState.sortType,
                        offerListArgs.categoryId ?: 0
                    )
                )
            }
            is OffersEvent.OnSortSelected -> changeSort(action.sort)
            is OffersEvent.OnVoiceClick -> {
                analyticsTracker.trackVoiceSearch()
                sendEvent(CatalogEvent.ShowVoiceActivity)
            }
            is OffersEvent.OnFavouriteClick -> toggleFavourite(action.offer, action.isFavourite)
            is OffersEvent.OnUserEnablePushResult -> {
                scope.launch {
                    val offers = state.value.offers
                    // Looks up the offer by EAN in the loaded list; if it is absent, nothing
                    // happens.
                    val offer = offers.firstOrNull { it.ean == action.ean } ?: return@launch
                    notifyOfferAvailabilityUseCase.handleNotifySubscription(
                        action.isChecked,
                        offer,
                        { saveNotifyEan(offer.ean) },
                        { updateNotifyOffers() }
                    )
                }
            }
            is OffersEvent.OnItemAmountChanged -> {
                val offer = action.offer
                val buttonType = action.buttonType
                // Promo add-to-cart is tracked only for a positive new amount, so lowering the
                // amount to zero is not tracked.
                if (action.amount > 0) {
                    analyticsTracker.trackPromoAddToCart(offer.id, offer.specials.isNotEmpty())
                }
                if (buttonType == ButtonType.BUTTON || buttonType == ButtonType.PLUS) {
                    analyticsTracker.trackButtonBuy(offer.id, offerListArgs.compilationType)
                }
                // indexOf returns -1 when the offer is not in the current list, and that position
                // is passed on to analytics and to the search event source.
                val position = state.value.offers.indexOf(offer)
                changeCount(
                    ChangeOfferItem(
                        offer.id,
                        offer.ean,
                        offer.price,
                        action.amount,
                        position,
                        offer.adultsOnly,
                        action.buttonType,
                        offer.isVMT,
                        offer.isSTM,
                        offerListArgs.strategy,
                        offer.preorder
                    ),
                    action.isHaveRenrino,
                    offerListArgs.popular,
                    offerListArgs.pageSku.orEmpty()
                )
            }
            is OffersEvent.OnItemClick -> {
                val offers = state.value.offers
                // Position is the offer's index in state, or -1 if it is no longer present.
                openOffer(offers.indexOf(action.offer), action.offer)
            }
            is OffersEvent.OnRenrinoClick -> openRenrino(action.offer, action.position)
            is OffersEvent.OnNotifyOfferAvailable -> {
                scope.launch {
                    // Unlike OnUserEnablePushResult, the offer comes with the event, so no lookup
                    // in the list is needed.
                    notifyOfferAvailabilityUseCase.handleNotifySubscription(
                        action.isChecked,
                        action.offer,
                        { saveNotifyEan(action.offer.ean) },
                        { updateNotifyOffers() }
                    )
                }
            }
            is OffersEvent.OnPromoClick -> {
                sendEvent(CatalogEvent.ShowPromoDetail(action.promo))
            }
            is OffersEvent.OffersViewNeonEvent -> {
                // Analogs listings track the visible slice as positioned. Other slots subtract
                // visible banners first through excludeBanners.
                if (offerListArgs.neonEventName == RecommendationSlot.ANALOGS) {
                    trackAnalogsVisible(action.visibleState, offerListArgs.pageSku.orEmpty())
                } else {
                    trackRecommendationsVisible(
                        action.visibleState,
                        offerListArgs.neonEventName,
                        offerListArgs.strategy,
                        action.topBannersPosition,
                        action.middleBannersPosition,
                        action.specialListPosition,
                        offerListArgs.pageSku.orEmpty()
                    )
                }
            }
            is OffersEvent.SaveLastVisibleItemIndex -> analyticsTracker.trackScroll(action.lastVisibleItem)
            is OffersEvent.OnBannerInfoClick -> sendEvent(CatalogEvent.ShowBannerInfoBottomSheet(action.bannerInfoState))
            is OffersEvent.OnSearchSuggestClick -> sendEvent(CatalogEvent.ShowSearchScreen(action.query))
            is OffersEvent.BannerLoaded -> analyticsTracker.trackSnippet(action.banner)
            is OffersEvent.OnOffersLoaded -> analyticsTracker.sendOffersToNeon(action.offers, offerListArgs.neonEventName)
            is OffersEvent.OnSpecialOfferClick -> sendEvent(CatalogEvent.ShowSpecialOffer(action.id, action.source))
            is OffersEvent.OnAllSpecialOffersClick -> {
                sendEvent(CatalogEvent.ShowAllSpecialOffers(action.ids, action.strategy, action.similarIds))
            }
            is OffersEvent.OnPromoAdvClick -> sendEvent(CatalogEvent.ShowPromoDetail(action.promo))
            is OffersEvent.OnMorePromoClick -> sendEvent(CatalogEvent.ShowMorePromo)
            is OffersEvent.OnTextSearchClick -> {
                analyticsTracker.trackSearchOpened()
                sendEvent(CatalogEvent.ShowSearchScreen(offerListArgs.query))
            }
            is OffersEvent.OnAdultClick -> sendEvent(CatalogEvent.ShowAdultDialog)
            is OffersEvent.OnUserAdultDialogResult -> {
                // Only a confirmed dialog is persisted; a refusal leaves isUserAdult unchanged.
                if (action.result) {
                    repoUser.confirmAdult()
                    events.update { it.copy(isUserAdult = true) }
                }
            }
            is OffersEvent.ShowPreorderDialog -> {
                // Nothing is shown when the offer is not in the loaded list. The in-cart amount
                // defaults to 0 when the offer is not in the cart.
                val offer = state.value.offers.firstOrNull { it.id == action.offerId }
                if (offer != null) {
                    val inCart = repoCart.getCartItems().firstOrNull { it.id == action.offerId }?.amount ?: 0
                    sendEvent(CatalogEvent.ShowPreorderPopup(inCart, action.amount, offer))
                }
            }
            is OffersEvent.SendOfferEconomyShowAnalytics -> analyticsTracker.trackAnalogsListing(action.offerName)
            is OffersEvent.LogErrorShowRenrino -> analyticsTracker.logError(action.throwable)
            is OffersEvent.SendTrackingAnalytics -> {
                analyticsTracker.trackViewedOffers(action.snippetEventSet, action.renrinoEventSet)
            }
            is OffersEvent.ReportPage -> Unit
            is OffersEvent.OnCloseClick -> sendEvent(CatalogEvent.Close)
            is OffersEvent.OnBannerClick -> analyticsTracker.trackBannerClick(action.banner)
            is OffersEvent.OnLinkClick -> sendEvent(CatalogEvent.OpenLink(action.link, action.title))
            is OffersEvent.OnListingHintClosed -> {
                // Only a closed hint is persisted.
                if (action.isClosed) {
                    repoUser.setListingHintClosed()
                }
            }
            is OffersEvent.OnItemsViewed -> {
                trackViewedItems(action.items, action.listName, action.listId, action.position, action.placement)
            }
            is OffersEvent.OnVisibleCountChanged -> categoryOffersCount = action.count
            is OffersEvent.OnEmptyRecipeClick -> sendEvent(CatalogEvent.OpenEmptyRecipe)
            is OffersEvent.OnAdvBannerInfoClick -> {
                val banner = action.banner
                // Builds the info sheet state from the advertising banner's organization, marker,
                // tax id and site fields.
                val bannerInfoState = BannerInfoState(banner.organization, banner.eridMarker, banner.inn, banner.organizationSite)
                sendEvent(CatalogEvent.ShowBannerInfoBottomSheet(bannerInfoState))
            }
            is OffersEvent.OnHintShow -> {
                events.update { it.copy(isHintVisible = true) }
            }
            is OffersEvent.OnItemsShown -> {
                trackItemsShown(action.items, offerListArgs.strategy, offerListArgs.pageSku.orEmpty())
            }
        }
    }

    /**
     * Loads with the current paginationParams, so the offset, sort and filters set by the caller
     * decide which page and subset come back.
     */
    private fun reloadOffers(isRenrinoVisible: Boolean = false) {
        scope.launch {
            handleOffersResult(useCase.loadOffers(paginationParams))
        }
    }

    /**
     * LoadMore waits 400 ms before requesting the page; the loading flag is already visible during
     * the wait.
     */
    private suspend fun delayAndReload() {
        delay(400L)
        reloadOffers()
    }

    /**
     * Success goes to handleOffers and failure to handleFailure. Afterwards, category listings
     * with no sort switch to popularity for later requests and refresh the cached category count.
     * The first category request is therefore sent with NO_SORT.
     */
    private suspend fun handleOffersResult(result: Result<OffersWithPagination>) {
        result.onSuccess {
            handleOffers(it)
            trackLoadResult(result)
        }.onFailure {
            handleFailure(result)
        }
        analyticsTracker.trackCategoryPagesOpened()
        if (useCase is OfferListCategoryUseCase) {
            if (SortType.fromValues(paginationParams.sort, paginationParams.order) == SortType.NO_SORT) {
                paginationParams.setSort(SortType.POPULARITY)
            }
            totalCategoryOffers = repoCatalogue.getCategoryOffersCount(useCase.categoryId)
        }
    }

    /**
     * Redirect analytics apply only when getEvents is set. A failed redirect also sends
     * ShowErrorDeeplinkEvent.
     */
    private fun trackLoadResult(result: Result<OffersWithPagination>) {
        if (getEvents) {
            result.onSuccess {
                analyticsTracker.trackRedirectOpened()
            }.onFailure {
                analyticsTracker.trackRedirectFailed()
                sendEvent(CatalogEvent.ShowErrorDeeplinkEvent)
            }
        }
    }

    /**
     * Any load failure, on the first page or a later one, turns the screen into the empty-search
     * state. It also clears loadingState, which ends a pending LoadMore. The title is the query
     * unless the query is blank or contains raw_filters.
     */
    private suspend fun handleFailure(result: Result<OffersWithPagination>) {
        events.update { current ->
            if (useCase is OfferListQueryUseCase) {
                trackSearchCount(0)
            }
            val title = if (offerListArgs.query.isNotBlank() && !offerListArgs.query.contains("raw_filters")) {
                offerListArgs.query
            } else {
                ""
            }
            if (offerListArgs.isDeeplink) {
                sendEvent(CatalogEvent.ShowSearchScreen(offerListArgs.query))
            }
            // The empty-search banner is fetched on every failure. It is kept only when search
            // banners are enabled, and only the first entry is used.
            val banners = getBannersListUseCase.loadBanners(alias = "search_empty_top_mobile", category = null)
            val emptyBanner = banners?.takeIf { isSearchBannersAvailable() }?.firstOrNull()
            // The filters count is the number of checked values from countChecked, or 0 when
            // filters is null.
            val filterSortingState = current.filterSortingState.copy(filtersCount = filters?.countChecked() ?: 0)
            current.copy(
                screenState = ScreenState.EmptySearch,
                toolbarTitle = title,
                filterSortingState = filterSortingState,
                loadingState = LoadingState(),
                emptySearchBanner = emptyBanner,
            )
        }
        trackLoadResult(result)
    }

    /**
     * Builds the loaded state for one page. It gathers cart, favourites, region and remote-config
     * flags, updates the title and sort/filter visibility, records counts for category and search
     * listings, and loads banners for those two listing types. Everything is then written in one
     * state update launched separately.
     */
    private suspend fun handleOffers(pagination: OffersWithPagination) {
        val offers = pagination.list
        // refreshFavourites is used here, while refreshOffers and changeCount read getFavourites.
        val favourites = repoFavourites.refreshFavourites().map { it.id }
        val cartItems = repoCart.getCartItems()
        val isBonusCoinsEnabled = repoRegions.getCurrentRegion()?.features?.isBranoNexAvailable == true
        val recipeTextVariant = if (frc.getBoolean(RemoteConfigKey.RC_IS_CATALOGUE_RECIPE_TEXT_MILD_WORDING)) {
            DeliveryFirebaseAbTestEnum.VARIANT_A
        } else {
            DeliveryFirebaseAbTestEnum.BASELINE
        }
        // The delivery date is shown only when the remote value is exactly 1; any other number
        // hides it.
        val isDeliveryDateShown = frc.getLong(RemoteConfigKey.RC_DELIVERY_DATE_IN_LISTINGS) == 1L
        val isExpLabelEnabled = frc.getBoolean(RemoteConfigKey.RC_EXP_LABEL_IN_LISTING_ENABLED)
        val isErDeliveryEnabled = frc.getBoolean(RemoteConfigKey.RC_IS_ER_DELIVERY_ENABLED)
        val isInstallmentAvailable = frc.getBoolean(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE)
        val isWowRemainsShown = frc.getBoolean(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING)
        val isSpasiboEarnShown = frc.getBoolean(RemoteConfigKey.RC_OFFER_SPASIBO_EARN_SHOW)
        val frcSettings = FRCSettings(
            isRenrinoShow = isRenrinoShown(),
            isFastDeliveryWorking = isFastDeliveryAvailable(),
            isShortShelfLifeLabelEnabled = isExpLabelEnabled,
            recipeTextFirebaseAbTestEnum = recipeTextVariant,
            showDeliveryDate = isDeliveryDateShown,
            listingType = resolveListingType(),
            erDeliveryAvailableByToggle = isErDeliveryEnabled,
            installmentAvailableByToggle = isInstallmentAvailable,
            showOfferVariants = frc.getBoolean(RemoteConfigKey.FRC_OFFER_VARIANTS_MODE_ENABLED),
            isWowSalesLabelEnabledByToggle = isWowRemainsShown,
            isOfferSpasiboEarnShowEnabledByToggle = isSpasiboEarnShown,
        )
        // Visibility is set from offerListArgs before the final update. The final update then also
        // clears filtersVisibility for listings where isFiltersSupported is false.
        updateFilterSortingState()
        val region = repoRegions.getCurrentRegion()
        val savedAddress = repoFastDelivery.address
        val bonusCoinsSettings = OfferBonusCoinsSettings(isBonusCoinsEnabled)
        // The first element of paginationData is the found count reported with this page.
        val foundCount = pagination.paginationData.first
        updateListingTitle(offers)
        when (useCase) {
            is OfferListCategoryUseCase -> {
                // The category total is cached only from unfiltered responses with a positive
                // count, so a filtered result does not overwrite the full category size.
                if (foundCount > 0 && !hasCheckedFilters()) {
                    repoCatalogue.setCategoryOffersCount(useCase.categoryId, foundCount)
                }
            }
            is OfferListQueryUseCase -> {
                // Search count is effectively tracked for the first response only, because
                // trackSearchCount reports once.
                trackSearchCount(foundCount)
                analyticsTracker.trackOutOfStock(offers)
            }
            else -> Unit
        }
        // Context offers do not count toward the fallback total. The full page, including them,
        // is still shown.
        val regularOffers = offers.filter { !it.isContextOffer }
        // Category listings keep all top banners when catalog banners are on. Search keeps at most
        // one when search banners are on. Other listings get none.
        val topBanners = when (useCase) {
            is OfferListCategoryUseCase -> {
                getBannersListUseCase.loadBanners(alias = "category_top_mobile", category = null)
                    ?.takeIf { isCatalogBannersAvailable() }
            }
            is OfferListQueryUseCase -> {
                getBannersListUseCase.loadBanners(alias = "search_top_mobile", category = null)
                    ?.takeIf { isSearchBannersAvailable() }
                    ?.take(1)
            }
            else -> null
        }
        // Middle banners follow the same flags as top banners but are not trimmed for search.
        val middleBanners = when (useCase) {
            is OfferListCategoryUseCase -> {
                getBannersListUseCase.loadBanners(alias = "category_middle_mobile", category = null)
                    ?.takeIf { isCatalogBannersAvailable() }
            }
            is OfferListQueryUseCase -> {
                getBannersListUseCase.loadBanners(alias = "search_middle_mobile", category = null)
                    ?.takeIf { isSearchBannersAvailable() }
            }
            else -> null
        }
        // The state write runs in its own coroutine, after the suspending banner loads above have
        // finished.
        scope.launch {
            events.update { current ->
                val totalCount = if (foundCount > 0) {
                    foundCount
                } else if (totalCategoryOffers >= regularOffers.size) {
                    totalCategoryOffers
                } else {
                    current.offers.size + regularOffers.size
                }
                // Нулевое смещение в ответе означает первую страницу
                val newOffers = if (pagination.paginationData.second == 0) offers else current.offers + offers
                // The total never drops below the number of offers listed: with total 32 and 40
                // offers, it becomes 40.
                val maxCount = maxOf(totalCount, newOffers.size)
                val filterSortingState = current.filterSortingState.copy(filtersCount = filters?.countChecked() ?: 0)
                val eanNotifyOfferListInDB = repoCatalogue.getNotifyOffersEanList()
                val hasPresetFilters = offerListArgs.analogsParam?.map?.isNotEmpty() == true ||
                        offerListArgs.isFromDiscountsAndPromocodes
                val isAuthorized = repoUser.isAuthorized()
                val filtersSupported = isFiltersSupported(useCase)
                // Few results is judged on this page alone: a search page holding 0 to 3 offers.
                val isFewResults = isSearchListing(useCase) && offers.size < 4
                current.copy(
                    screenState = ScreenState.Loaded,
                    offers = newOffers,
                    cartItems = cartItems,
                    favourites = favourites,
                    eanNotifyOfferListInDB = eanNotifyOfferListInDB,
                    isRenrinoSource = isRenrinoSource,
                    currentRegion = region,
                    fastDeliveryAddress = savedAddress,
                    bonusCoinsSettings = bonusCoinsSettings,
                    frcSettings = frcSettings,
                    totalCount = maxCount,
                    totalOffersCount = foundCount,
                    isUserAuthorized = isAuthorized,
                    filterSortingState = filterSortingState.copy(filtersVisibility = filterSortingState.filtersVisibility && filtersSupported),
                    loadingState = LoadingState(),
                    isFewResults = isFewResults,
                    topBanners = topBanners,
                    middleBanners = middleBanners,
                )
            }
        }
    }

    /**
     * Sort is available only for listings without explicit offer ids, a filter string or analogs
     * parameters. Filters additionally require a query without raw_filters.
     */
    private fun updateFilterSortingState() {
        val isSortAvailable = offerListArgs.offersIds == null && !offerListArgs.filters.isNotBlank() &&
                offerListArgs.analogsParam == null
        val isFilterAvailable = isSortAvailable && !offerListArgs.query.contains("raw_filters")
        val sortingState = state.value.filterSortingState
        events.update {
            it.copy(
                filterSortingState = sortingState.copy(
                    sortVisibility = isSortAvailable,
                    filtersVisibility = isFilterAvailable
                )
            )
        }
    }

    /**
     * With a query, the page goes to HandlePage and the query becomes the title unless it contains
     * raw_filters. Without a query, category, compilation and filter-string listings only send
     * HandlePage. Otherwise, a deep link backed by a query use case takes its title from that use
     * case and opens the search screen.
     */
    private fun updateListingTitle(offers: List<OfferRepo>) {
        val isQueryBlank = offerListArgs.query.isBlank()
        if (!isQueryBlank) {
            sendEvent(CatalogEvent.HandlePage(offers))
            if (!offerListArgs.query.contains("raw_filters")) {
                events.update { it.copy(toolbarTitle = offerListArgs.query) }
            }
        } else {
            // && binds tighter than ||, so this reads: category id above 0, or a compilation other
            // than DEFAULT and DAILY_OFFERS, or a non-blank filter string with no offer ids.
            if ((offerListArgs.categoryId ?: 0) > 0 ||
                offerListArgs.compilationType != CompilationType.DEFAULT &&
                offerListArgs.compilationType != CompilationType.DAILY_OFFERS ||
                offerListArgs.filters.isNotBlank() && offerListArgs.offersIds == null
            ) {
                sendEvent(CatalogEvent.HandlePage(offers))
                return
            }
            if (offerListArgs.isDeeplink) {
                val currentUseCase = useCase
                if (currentUseCase is OfferListQueryUseCase) {
                    val title = currentUseCase.query
                    events.update {
                        if (offerListArgs.isDeeplink) {
                            sendEvent(CatalogEvent.ShowSearchScreen(offerListArgs.query))
                        }
                        it.copy(toolbarTitle = title)
                    }
                }
            }
        }
    }

    /**
     * processPendingNotify runs before the notify EAN list is re-read below. Offers stay as they
     * are; only cart, favourites, notify list, listing type and authorization are refreshed.
     */
    private suspend fun refreshOffers() {
        notifyOfferAvailabilityUseCase.processPendingNotify()
        events.update { current ->
            val isAuthorized = repoUser.isAuthorized()
            val cartItems = repoCart.getCartItems()
            val favourites = repoFavourites.getFavourites().map { it.id }
            val frcSettings = current.frcSettings.copy(listingType = resolveListingType())
            current.copy(
                cartItems = cartItems,
                favourites = favourites,
                eanNotifyOfferListInDB = repoCatalogue.getNotifyOffersEanList(),
                frcSettings = frcSettings,
                isUserAuthorized = isAuthorized,
            )
        }
    }

    /**
     * Uses the cached filters when present; otherwise fetches them for category, ingredient or
     * search listings while isFiltersLoading is set. The fetched list only goes into the sheet
     * event, and filters changes when ApplyFilters comes back. A null result, from an unsupported
     * listing or a non-Success response, shows an error toast.
     */
    private suspend fun openFilters() {
        analyticsTracker.trackFilterOpened()
        var currentFilters = filters
        if (currentFilters == null) {
            events.update { it.copy(loadingState = it.loadingState.copy(isFiltersLoading = true)) }
            currentFilters = when (useCase) {
                is OfferListCategoryUseCase -> loadCategoryFilters()
                is OfferListIngredientUseCase -> loadIngredientFilters()
                is OfferListQueryUseCase -> loadSearchFilters()
                is OfferListQueryFiltersUseCase -> loadSearchFilters()
                else -> null
            }
            events.update { it.copy(loadingState = it.loadingState.copy(isFiltersLoading = false)) }
        }
        if (currentFilters != null) {
            sendEvent(CatalogEvent.ShowFilterBottomSheet(json.encodeToString(currentFilters)))
        } else {
            toaster.showStringRes(StringRes.filters_load_error)
        }
    }

    /**
     * Both query use cases fetch by their own query. Any result that is not Success, such as
     * Failure or Loading, yields null.
     */
    private suspend fun loadSearchFilters(): List<Filter>? {
        val result = when (useCase) {
            is OfferListQueryUseCase -> repoCatalogue.getFiltersBySearchQuery(useCase.query)
            is OfferListQueryFiltersUseCase -> repoCatalogue.getFiltersBySearchQuery(useCase.query)
            else -> return null
        }
        return (result as? Success<*>)?.value as List<Filter>?
    }

    /**
     * Returns null for non-category listings and for any non-Success result.
     */
    private suspend fun loadCategoryFilters(): List<Filter>? {
        val category = useCase as? OfferListCategoryUseCase ?: return null
        return (repoCatalogue.getFiltersByCategoryId(category.categoryId) as? Success<*>)?.value as List<Filter>?
    }

    /**
     * Works like the category variant, keyed by the ingredient id.
     */
    private suspend fun loadIngredientFilters(): List<Filter>? {
        val ingredient = useCase as? OfferListIngredientUseCase ?: return null
        return (repoCatalogue.getFiltersByIngredientId(ingredient.ingredientId) as? Success<*>)?.value as List<Filter>?
    }

    /**
     * The loading flag is set before the 200 ms delay so progress shows at once. By then
     * updateFilters has reset the offset if the checked set changed.
     */
    private fun applyFilters(list: List<Filter>) {
        updateFilters(list)
        events.update {
            it.copy(
                screenState = ScreenState.Loaded,
                loadingState = LoadingState(isPaginatingLoading = true)
            )
        }
        scope.launch {
            delay(200L)
            reloadOffers()
        }
    }

    /**
     * Does nothing when the checked values hash the same, so re-applying identical filters keeps
     * the offset and the stored list. Otherwise the offset returns to 0 and
     * paginationParams.filters is rebuilt.
     */
    private fun updateFilters(newFilters: List<Filter>?) {
        if (filtersHash != computeFiltersHash(newFilters)) {
            filters = newFilters
            filtersHash = computeFiltersHash(newFilters)
            paginationParams.offset = 0
            if (hasCheckedFilterValues(filters)) {
                // Keys are filter codes, kept sorted by TreeMap, and filters with no checked value
                // are left out. With brand values a and c checked and no form value checked, the
                // map is {brand=[a, c]}.
                val checkedFilters: MutableMap<String, List<String>> = TreeMap()
                filters?.map { filter ->
                    val codes = filter.filterValues.filter { it.isChecked }.map { it.code }
                    if (codes.isNotEmpty()) {
                        checkedFilters[filter.filterCode] = codes
                    }
                }
                paginationParams.filters = checkedFilters
                return
            }
            // When no value is checked, request filters are cleared with an empty map.
            paginationParams.filters = LinkedHashMap()
        }
    }

    /**
     * Choosing the active sort again is ignored. Otherwise the offset resets and the new sort is
     * stored before reloadOffers reads paginationParams; the list then scrolls to the top.
     */
    private fun changeSort(type: SortType) {
        if (paginationParams.sort == type.sort && paginationParams.order == type.order) {
            return
        }
        val sortingState = state.value.filterSortingState
        events.update { it.copy(filterSortingState = sortingState.copy(sortType = type)) }
        paginationParams.offset = 0
        paginationParams.setSort(type)
        analyticsTracker.trackSort(type)
        reloadOffers()
        sendEvent(CatalogEvent.ScrollToTop)
    }

    /**
     * Passed to the notify controller as its save callback. Saves the EAN, refreshes the notify
     * list in state and confirms with a dialog.
     */
    private fun saveNotifyEan(ean: String) {
        repoCatalogue.saveEanNotifyWhenOfferWillAvailable(ean)
        updateNotifyOffers()
        sendEvent(CatalogEvent.ShowNotifyOfferAvailabilitySuccessDialog)
    }

    /**
     * The default argument is evaluated on each call, so callers that pass no list get the
     * repository's current EAN list.
     */
    private fun updateNotifyOffers(list: List<String> = repoCatalogue.getNotifyOffersEanList()) {
        events.update {
            it.copy(eanNotifyOfferListInDB = list, isUserAuthorized = repoUser.isAuthorized())
        }
    }

    /**
     * Cancels the previous collector before checking the listing type, so a non-VMT listing also
     * stops an old collector. On VMT listings it loads, then sends the bottom-sheet event for each
     * non-empty emission.
     */
    private fun loadVmtOffers() {
        vmtOffersJob?.cancel()
        vmtOffersJob = scope.launch {
            if (!isVmtListing(useCase)) {
                return@launch
            }
            getVmtOffersUseCase.load()
            getVmtOffersUseCase.getOffersFlow().collect { vmtOffers ->
                if (vmtOffers.isNotEmpty()) sendEvent(CatalogEvent.ShowVmtOffersBottomSheet(RecommendationSlot.CATEGORY_VMT))
            }
        }
    }

    /**
     * Position is taken before the request. Search listings attribute the change to the query and
     * position; other listings attribute it to the catalogue.
     */
    private fun toggleFavourite(offer: OfferRepo, isFavourite: Boolean) {
        scope.launch {
            val position = state.value.offers.indexOf(offer)
            val source = if (useCase is OfferListQueryUseCase) {
                EventSource.ScreenSearch(useCase.query, position)
            } else {
                EventSource.Catalogue
            }
            val favouriteId = repoFavourites.setFavourite(source, offer.id, offer.name, isFavourite).id
            analyticsTracker.sendOfferEvents(
                offer,
                events.value.offers,
                position,
                isFavourite,
                offerListArgs.strategy,
                offerListArgs.pageSku.orEmpty()
            )
            // Unfavouriting removes the id. Favouriting adds it when absent and otherwise writes
            // the same id back, so no duplicate appears.
            events.update { current ->
                val index = current.favourites.indexOfFirst { it == favouriteId }
                val ids = current.favourites.toMutableList()
                if (!isFavourite) {
                    ids.remove(favouriteId)
                } else if (index == -1) {
                    ids.add(favouriteId)
                } else {
                    ids[index] = favouriteId
                }
                current.copy(favourites = ids)
            }
        }
    }

    /**
     * Tracks the change and derives the analytics source from the use case. It then sends the item
     * at its new amount to the cart and may open the renrino sheet and the VMT collector. Finally
     * it refreshes cart and favourites in state.
     */
    private fun changeCount(
        item: ChangeOfferItem,
        isRenrinoAllowed: Boolean,
        isPopularSearch: Boolean,
        contextId: String,
    ) {
        scope.launch {
            analyticsTracker.trackBuyChange(item)
            val isAnalogSheetEnabled =
                frc.getBoolean(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_IN_STOCK)
            analyticsTracker.trackBuyFromLastCompilation(item)
            // Search listings record the query and position; every other listing reports Other.
            val eventSource = if (useCase is OfferListQueryUseCase) {
                EventSource.ScreenSearch(useCase.query, item.position)
            } else {
                EventSource.Other
            }
            events.update { current ->
                analyticsTracker.trackBuyAction(current.offers, item, contextId)
                val isAddClick = item.buttonType == ButtonType.BUTTON || item.buttonType == ButtonType.PLUS
                // Analog listings record the added item for analogue analytics on BUTTON or PLUS
                // clicks.
                if (useCase is OfferListAnalogsUseCase && isAddClick) {
                    repoCart.updateCart(AnalogueAnalyticsModel(item.id))
                }
                // Ids listings map their compilation type. Unlisted types, and a null type, fall
                // to DEFAULT.
                val source = when (val currentUseCase = useCase) {
                    is OfferListAnalogsUseCase -> Source.RENRINO_LISTING
                    is OfferListCategoryUseCase -> Source.CATEGORY
                    is OfferListQueryUseCase -> if (isPopularSearch) Source.SEARCH_POPULAR else Source.SEARCH
                    is OfferListIngredientUseCase -> Source.ACTIVE_INGREDIENT
                    is OfferListIdsUseCase -> when (currentUseCase.type) {
                        CompilationType.LAST_SEARCH -> Source.LAST_SEARCH
                        CompilationType.LAST_BUY -> Source.LAST_BUY
                        CompilationType.DAILY_OFFERS -> Source.DAILY_OFFER
                        CompilationType.FORMS -> Source.RELEASE_FORMS_LISTING
                        else -> Source.DEFAULT
                    }
                    is OfferListPersonalBannersUseCase -> Source.SPECIAL
                    is OfferListExpiringGoodsUseCase -> Source.OFFERS_EXPIRING_GOODS
                    else -> Source.DEFAULT
                }
                // The cart's count change is CartRepository.syncItems (the item at its new amount); its VMT/STM
                // flags have no member taking them. Cart items are re-read after the call whatever the outcome.
                val offer = current.offers.firstOrNull { it.id == item.id }
                repoCart.syncItems(
                    listOf(
                        CartItem(
                            id = item.id,
                            ean = item.sku,
                            name = offer?.name.orEmpty(),
                            price = item.price,
                            oldPrice = offer?.oldPrice ?: 0.0,
                            amount = item.amount,
                            preorder = item.isPreorder,
                        )
                    ),
                    eventSource,
                    source,
                )
                // The renrino sheet opens only for the main buy button, never for plus, and only
                // when remote config, user setting and caller all allow it.
                if (item.buttonType == ButtonType.BUTTON && isAnalogSheetEnabled &&
                    !repoUser.isRenrinoSheetShown() && isRenrinoAllowed
                ) {
                    renrinoBsdInteractor.showRenrino(item.id)
                }
                // Each buy-button press starts a new VMT collector and cancels the earlier one.
                if (item.buttonType == ButtonType.BUTTON) {
                    loadVmtOffers()
                }
                val cartItems = repoCart.getCartItems()
                val favourites = repoFavourites.getFavourites().map { it.id }
                current.copy(cartItems = cartItems, favourites = favourites)
            }
        }
    }

    /**
     * Tracks the click with its position, then opens the offer, passing the query, the
     * personal-banner flag and the analogs parameters to the next screen.
     */
    private fun openOffer(position: Int, offer: OfferRepo) {
        analyticsTracker.trackItemClick(
            state.value.offers,
            offer,
            position,
            offerListArgs.strategy,
            offerListArgs.pageSku.orEmpty(),
            offer.specials.isNotEmpty()
        )
        sendEvent(
            CatalogEvent.ShowOffer(
                offer.id,
                offerListArgs.query,
                offerListArgs.isPersonalBanners,
                offerListArgs.analogsParam
            )
        )
    }

    /**
     * Each renrino filter becomes a key shaped filters[key][]. The TreeMap sorts the keys, and a
     * repeated key keeps its last value.
     */
    private fun openRenrino(offer: OfferRepo, position: Int) {
        analyticsTracker.trackAnalogClickOffer(state.value.offers, offer, position)
        val params = TreeMap<Any, Any>()
        for (filter in offer.renrino.filters.list) {
            params["filters[${filter.key}][]"] = filter.value
        }
        sendEvent(CatalogEvent.ShowRenrino(params))
    }

    /**
     * The first call wins: later calls report nothing, including a success that follows a failure.
     */
    private fun trackSearchCount(count: Int) {
        if (!isSearchCountTracked) {
            isSearchCountTracked = true
            analyticsTracker.trackCount(count)
            // For this entry source, an extra event records whether the search found nothing.
            if (entryType == UtmSource.EMIAS_ONLINE_RECIPE) {
                analyticsTracker.trackRecipeSearch(count == 0)
            }
        }
    }

    private fun trackViewedItems(
        items: List<OfferRepo>,
        listName: String,
        listId: String,
        position: Int?,
        placement: String,
    ) {
        // Sends the viewed items as a set, so repeats within one batch count once. Exceptions from
        // this coroutine are dropped by the empty handler.
        scope.launch(analyticsExceptionHandler) {
            analyticsTracker.trackViewedOffers(items.toSet(), null)
        }
    }

    /**
     * Picks the recommendation slot by use case. Expiring goods always report. EAN listings report
     * only for the offer-recommendation slot. Ids listings use their compilation type or their own
     * slot. Personal banners use their slot. Other listings send nothing.
     */
    private fun trackItemsShown(items: List<String>, source: String, contextId: String) {
        when (useCase) {
            is OfferListExpiringGoodsUseCase -> {
                analyticsTracker.sendVisibleOffers(items, RecommendationSlot.EXPIRING_GOODS)
            }
            is OfferListEansUseCase -> {
                if (useCase.neonEventName == RecommendationSlot.OFFER_RECOMMENDATION) {
                    analyticsTracker.sendVisibleOffers(items, RecommendationSlot.OFFER_RECOMMENDATION)
                }
            }
            is OfferListIdsUseCase -> {
                val slot = useCase.type?.let { it.toNeonEventName() } ?: useCase.neonEventName
                // The context id is attached as alias only for the out-of-stock recommendation,
                // offer recommendation and analogs slots.
                val recommendationId = if (slot == RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK ||
                    slot == RecommendationSlot.OFFER_RECOMMENDATION ||
                    slot == RecommendationSlot.ANALOGS
                ) {
                    contextId
                } else {
                    null
                }
                analyticsTracker.sendVisibleOffers(items, slot, alias = recommendationId)
            }
            is OfferListPersonalBannersUseCase -> {
                analyticsTracker.sendVisibleOffers(items, useCase.neonEventName)
            }
            else -> Unit
        }
    }

    private fun trackAnalogsVisible(visibleState: VisibleState, contextId: String) {
        val offers = state.value.offers
        val firstVisible = visibleState.firstVisibleItemPosition
        val lastVisible = visibleState.lastVisibleItemPosition
        // If the item before lastVisible is missing, the end is pulled back by one. With 10 offers
        // and lastVisible 11, the end becomes 10. A start or end still past the list is capped at
        // its size.
        val visibleOffers = offers.subList(
            firstVisible.coerceAtMost(offers.size),
            (if (offers.getOrNull(lastVisible - 1) == null) lastVisible - 1 else lastVisible).coerceAtMost(offers.size)
        )
        // Analogs visibility always carries the context id as its alias.
        analyticsTracker.sendVisibleOffers(
            visibleOffers.map { it.ean },
            RecommendationSlot.ANALOGS,
            alias = contextId
        )
    }

    /**
     * Visible positions include banners, so excludeBanners shifts the end before slicing. Each
     * offer's strategy falls back to the listing's default when empty.
     */
    private fun trackRecommendationsVisible(
        visibleState: VisibleState,
        slot: RecommendationSlot?,
        defaultStrategy: String,
        firstBannerIndex: Int,
        secondBannerIndex: Int,
        thirdBannerIndex: Int,
        contextId: String,
    ) {
        val offers = state.value.offers
        val (firstVisible, lastVisible) =
            excludeBanners(visibleState, firstBannerIndex, secondBannerIndex, thirdBannerIndex)
        // The end is clamped to the last offer. With 5 offers and lastVisible 8, the slice is
        // firstVisible..4 inclusive, unlike the exclusive end used for renrino.
        val lastIndex = lastVisible.takeIf { it < offers.size } ?: offers.lastIndex
        val visibleOffers = offers.slice(IntRange(firstVisible, lastIndex))
        val strategies = visibleOffers.map { it.strategy.ifEmpty { defaultStrategy } }
        // Only the two offer-recommendation slots carry the context id here; analogs go through
        // trackAnalogsVisible instead.
        val recommendationId = if (slot == RecommendationSlot.OFFER_RECOMMENDATION_OUT_STOCK ||
            slot == RecommendationSlot.OFFER_RECOMMENDATION
        ) {
            contextId
        } else {
            null
        }
        analyticsTracker.sendVisibleOffers(
            visibleOffers.map { it.ean },
            slot,
            offers,
            strategies,
            recommendationId
        )
    }

    /**
     * Баннеры занимают позиции в списке, поэтому попавшие в видимую область вычитаются
     * из последней видимой позиции
     */
    private fun excludeBanners(
        visibleState: VisibleState,
        firstBannerIndex: Int,
        secondBannerIndex: Int,
        thirdBannerIndex: Int,
    ): VisibleState {
        // The range is inclusive at both ends. With items 3..12 visible and banners at 0, 5 and 9,
        // two banners fall inside and the last position becomes 10. The first position is not
        // shifted.
        val visibleRange = visibleState.firstVisibleItemPosition..visibleState.lastVisibleItemPosition
        val isFirstVisible = firstBannerIndex in visibleRange
        val isSecondVisible = secondBannerIndex in visibleRange
        val isThirdVisible = thirdBannerIndex in visibleRange
        val bannersInRange = isFirstVisible.toInt() + isSecondVisible.toInt() + isThirdVisible.toInt()
        return VisibleState(visibleState.firstVisibleItemPosition, visibleState.lastVisibleItemPosition - bannersInRange)
    }

    /**
     * Each event is emitted from its own coroutine, so the caller returns before the event is
     * delivered.
     */
    private fun sendEvent(event: CatalogEvent) {
        scope.launch {
            eventChannel.emit(EventWrapper(event))
        }
    }

    companion object {
        /**
         * Step used by incrementOffset and the window size checked in isOffsetInRange.
         */
        private const val PAGE_SIZE_LIMIT = 20
    }
}
