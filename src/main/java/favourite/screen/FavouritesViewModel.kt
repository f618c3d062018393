/*
 * Backs a favourites screen by watching the favourites repository, filtering that list by the
 * search text into allOffers, and fetching catalogue offers for it twenty at a time into
 * visibleOffers, merged with delivery intervals. Four flows (a first-load flag, the refresh
 * filter, the list state and a paging flag) are combined into one eagerly shared screen state.
 * One-off effects such as dialogs and navigation go out through a buffered flow, each wrapped in
 * EventWrapper. User actions enter through onEvent and become cart changes, notify subscriptions,
 * analytics and effects, and named jobs run through a lazily built ScopedJobCache. init() loads
 * the adult flag and bonus settings, subscribes to reload events and enables the filter; until it
 * runs, default bonus settings and a false adult flag are used.
 */
package favourite.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.favourites.FavouriteEffect
import app.favourites.FavouriteListState
import app.favourites.FavouriteScreenState
import app.favourites.OfferAction
import app.favourites.OnItemAmountChanged
import app.favourites.RefreshingState
import app.favourites.ShowPreorderDialogData
import app.format.buttonTypeLabel
import app.mvi.ScopedDelegate
import app.neon.NeonReporter
import app.pickuppoints.cache.FastDeliveryRepo
import app.region.Region
import events.EventWrapper
import app.pelsara.UserRepository
import neon.EventDataHolder
import app.ui.FlowUtils
import favouritemodel.FavouriteItem
import favourites.FavouritesRepository
import jobs.JobEvent
import jobs.JobEvents
import app.flow3.ScopedJobCache
import notify.NotifyWhenAvailableController
import regions.data.RegionRepository
import analytics4.AnalyticsManager
import analytics3.ParamPair
import locator.ServiceLocator2
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoDeliveryIntervals
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OfferIntervalRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.TreeMap

/**
 * Members of EventDataHolder are forwarded to the injected eventDataHolder.
 */
class FavouritesViewModel(
    val repoFavourites: FavouritesRepository,
    val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val neonReporter: NeonReporter,
    private val frc: RemoteConfig,
    val analytics: AnalyticsManager,
    private val repoFastDelivery: FastDeliveryRepo,
    private val eventDataHolder: EventDataHolder,
    val getVmtOffersUseCase: ServiceLocator2,
    private val repoDeliveryIntervals: RepoDeliveryIntervals,
    private val notifyOfferAvailabilityUseCase: NotifyWhenAvailableController,
) : ScopedDelegate, EventDataHolder by eventDataHolder {

    /**
     * The trimmed value filters favourite names in handleState, and whether it is blank decides
     * how serverOffersCount is counted.
     */
    val searchText: MutableState<String> = mutableStateOf("")

    /**
     * Built from scope only on the first getFavouritesApi call.
     */
    private val jobCache = lazy { ScopedJobCache(scope) }

    private companion object

    /**
     * Each effect is wrapped in EventWrapper by emit and exposed read-only as offersFlow.
     */
    private val eventFlowMutable = FlowUtils.createBuffer<EventWrapper<FavouriteEffect>>()
    val offersFlow: SharedFlow<EventWrapper<FavouriteEffect>> = eventFlowMutable.asSharedFlow()

    /**
     * True while a first page loads; onScroll pages only after updateOffers has set it back to
     * false.
     */
    private val isFirstLoadState = MutableStateFlow(true)
    /**
     * True while a next page loads; surfaces as isLoadingMore.
     */
    val isRefreshingState = MutableStateFlow(false)
    private val filterState = MutableStateFlow(RefreshingState())
    private val uiStateMutable = MutableStateFlow<FavouriteListState>(FavouriteListState.Idle)
    /**
     * Eager sharing starts collecting in scope at once, so state.value stays current without
     * subscribers; it holds FavouriteScreenState() until the first combined value.
     */
    val state: StateFlow<FavouriteScreenState> = combine(
        isFirstLoadState,
        filterState,
        uiStateMutable,
        isRefreshingState,
    ) { isFirstLoad, refreshing, favState, isSwipeLoading ->
        FavouriteScreenState(
            listState = favState,
            refreshingState = refreshing,
            isLoading = isFirstLoad,
            isLoadingMore = isSwipeLoading,
        )
    }
        .stateIn(scope, SharingStarted.Eagerly, FavouriteScreenState())

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails and a new subscriber gets the
     * latest list; the same visibleOffers object is emitted each time, so holders see its later
     * changes.
     */
    val eventChannel = MutableSharedFlow<List<OfferRepo>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventChannelFlow: SharedFlow<List<OfferRepo>> = eventChannel.asSharedFlow()

    /**
     * Favourites matching the search text, in repository order; paging indexes into this list.
     */
    var allOffers = ArrayList<FavouriteItem>()
    /**
     * Catalogue offers fetched so far; its size is the start index of the next page.
     */
    var visibleOffers = ArrayList<OfferRepo>()
    private var bonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings
    private var isBonusEnabled = false
    /**
     * The favourites count at which FavouritesCountChanged was last emitted.
     */
    private var lastOffersCount = 0
    /**
     * Intervals fetched for the current pages; cleared together with visibleOffers.
     */
    private var deliveryIntervals: MutableList<OfferIntervalRepo> = mutableListOf()
    /**
     * Serialises page loads started by onScroll.
     */
    private val mutex = Mutex()
    /**
     * Keeps a single collector of the VMT offers flow; showPreorderFlow cancels the previous one.
     */
    private var preorderFlowJob: Job? = null

    init {
        // Every controller event rereads the notify EAN list into the list state.
        scope.launch {
            notifyOfferAvailabilityUseCase.eventsFlow.collect {
                updateNotifyEansList()
            }
        }

        // Every favourites emission goes through handleState.
        repoFavourites.observeFavourites()
            .onEach { offers -> handleState(offers) }
            .launchIn(scope)
    }

    /**
     * Chooses a branch by comparing the new list size with the number of visible offers, not with
     * allOffers. With 20 offers shown, a list of 45 reloads from page one, a list of 19 removes
     * one item locally, and a list of 20 does nothing.
     */
    private suspend fun handleState(offers: List<FavouriteItem>) {
        when {
            offers.size > visibleOffers.size -> {
                allOffers.clear()
                // A case-insensitive substring match of the trimmed search text against each name.
                val filteredOffers = if (searchText.value.isBlank()) {
                    offers
                } else {
                    offers.filter { offer ->
                        offer.name.contains(searchText.value.trim(), ignoreCase = true)
                    }.toCollection(ArrayList())
                }
                allOffers.addAll(filteredOffers)

                // Swaps the empty screen for list state; the count of 1 is replaced once
                // updateOfferState copies into it.
                if (uiStateMutable.value is FavouriteListState.EmptyFavourite) {
                    uiStateMutable.value = FavouriteListState.FavouriteListData(serverOffersCount = 1)
                }
                // Resets paging so paginateOffers starts again at index 0.
                clearVisibleOffers()

                loadOffersByFavorites(false)
            }
            offers.size < visibleOffers.size -> {
                // Only the first item missing from the new list is handled, so one removal is
                // applied per emission.
                val missingOffer = allOffers.firstOrNull { item -> offers.none { it.id == item.id } }

                if (missingOffer != null) {
                    allOffers.removeIf { it.id == missingOffer.id }
                    val removedOffer = visibleOffers.firstOrNull { it.id == missingOffer.id }
                    visibleOffers.remove(removedOffer)
                    // updateOffers(false) rebuilds the state without the count hint, or shows the
                    // empty screen when nothing is left and the search is empty.
                    eventChannel.tryEmit(visibleOffers)
                    updateOfferState(visibleOffers, getCartOffers(), false)
                    updateOffers(false)

                    val listState = uiStateMutable.value
                    // The count read here is the one updateOffers just wrote, so when more
                    // favourites remain than are shown, the next page is loaded to refill the
                    // list.
                    if (listState is FavouriteListState.FavouriteListData &&
                        visibleOffers.size < listState.serverOffersCount
                    ) {
                        loadOffersByFavorites(true)
                    }
                }
            }
            else -> {
                // Equal sizes change nothing, unless both lists are empty, in which case the empty
                // screen is shown.
                if (offers.isEmpty() && visibleOffers.isEmpty()) {
                    updateOffers()
                }
            }
        }
    }

    /**
     * Matches intervals by EAN; an offer with no match gets an empty DeliveryOfferIntervalRepo,
     * and an empty interval list returns the offers unchanged.
     */
    private fun mergeIntervals(
        intervals: List<OfferIntervalRepo>,
        offers: List<OfferRepo>
    ): List<OfferRepo> {
        return if (intervals.isEmpty()) {
            offers
        } else {
            offers.map { offer ->
                val interval =
                    intervals.firstOrNull { it.ean == offer.ean }?.interval ?: DeliveryOfferIntervalRepo()
                offer.copy(deliveryInterval = interval)
            }
        }
    }

    private fun getCartOffers(): List<CartItem> {
        return repoCart.getCartItems()
    }

    // ids of the next page of up to 20 favourites that are not loaded yet
    private fun paginateOffers(offers: List<FavouriteItem>): List<Int> {
        // With 45 favourites, 0 visible gives indices 0..20, 40 visible gives 40..45, and 45
        // visible gives an empty list.
        val startIndex = visibleOffers.size
        val endIndex = minOf(visibleOffers.size + 20, offers.size)

        return if (startIndex < endIndex) {
            offers.subList(startIndex, endIndex).map { it.id }
        } else {
            emptyList()
        }
    }

    /**
     * Refreshes favourites from the repository and hands the list to setFavourites; the hint
     * effect is emitted only after that list has been handled.
     */
    fun loadFavouriteData(hint: Boolean): Job =
        getFavouritesApi().jobFor("getFavouriteData", hint) {
            val favourites = repoFavourites.refreshFavourites(hint)
            setFavourites(favourites)

            if (hint) {
                emit(FavouriteEffect.ShowFavouritesHint)
            }
        }

    private fun getFavouritesApi() = jobCache.value

    /**
     * Empty allOffers goes straight to updateOffers. Otherwise the spinner flag is raised only
     * when a page is due, the page is fetched, and updateOffers runs after max(500 ms, fetch
     * time).
     */
    suspend fun loadOffersByFavorites(isNextPage: Boolean) {
        getFavouritesApi().runJob("loadOffersByFavorites") {
            if (allOffers.isEmpty()) {
                updateOffers()
                return@runJob
            }
            val ids = paginateOffers(allOffers).toTypedArray()
            if (ids.isNotEmpty()) {
                if (isNextPage) {
                    isRefreshingState.value = true
                } else {
                    isFirstLoadState.value = true
                }
            }
            // Launched as a child so the 500 ms delay runs alongside the fetch; a failed result
            // adds no offers.
            val loadJob = launch {
                val offers = repoCatalogue.getOffersByIds(ids, false).getOrDefault(emptyList())
                visibleOffers.addAll(updateOffersWithCart(offers))
                eventChannel.tryEmit(visibleOffers)
            }
            // Keeps the spinner up for at least 500 ms before updateOffers clears both loading
            // flags.
            delay(500L)
            loadJob.join()
            updateOffers()
        }
    }

    fun onEvent(event: OfferAction) {
        when (event) {
            is OfferAction.ItemAmountChanged -> {
                onBuyClick(
                    event.offerId,
                    event.offerSku,
                    event.price,
                    event.amount,
                    event.position,
                    event.isFirstAdditionToCart,
                    event.buttonType,
                    event.isAdultOffer,
                    event.isVMT,
                    event.isSTM,
                )
            }

            // Noop opens the offer info dialog.
            OfferAction.Noop -> emitEmptyState()

            is OfferAction.AnalogsClick -> trackAnalogsClick(event.offer)
            is OfferAction.FavoriteClick -> recordOfferView(event.item)
            is OfferAction.ItemClick -> onItemViewed(event.offer)
            is OfferAction.NotifyOfferAvailable -> scope.launch {
                // Both callbacks passed here refresh the notify EAN list.
                notifyOfferAvailabilityUseCase.handleNotifySubscription(
                    event.checked,
                    event.offer,
                    { updateNotifyEansList() },
                    { updateNotifyEansList() },
                )
            }
            is OfferAction.OfferEconomyShow ->
                sendListingAnalytics(event.offerName)
            is OfferAction.OnUserAdultDialogResult -> {
                // Only a confirmation changes anything: the adult flag is stored and written into
                // the current list state. The held purchase is not replayed here.
                if (event.result) {
                    repoUser.confirmAdult()
                    isBonusEnabled = true
                    uiStateMutable.update { state ->
                        if (state is FavouriteListState.FavouriteListData) {
                            state.copy(isUserAdult = isBonusEnabled)
                        } else {
                            state
                        }
                    }
                }
            }
            is OfferAction.OnUserEnablePushResult -> scope.launch {
                val listState = uiStateMutable.value
                if (listState is FavouriteListState.FavouriteListData) {
                    // Looks the offer up by EAN in the shown list; if the list is not loaded or
                    // the EAN is absent, nothing happens.
                    val offer = listState.offers.find { it.ean == event.ean } ?: return@launch
                    notifyOfferAvailabilityUseCase.handleNotifySubscription(
                        event.isChecked,
                        offer,
                        { updateNotifyEansList() },
                        { updateNotifyEansList() },
                    )
                }
            }
            is OfferAction.ShowPreorder -> onPreOrderCheck(event.offerId, event.amount)

            // Processes pending notify requests in a job named checkNotify.
            OfferAction.OnResume -> getFavouritesApi().jobFor("checkNotify") {
                notifyOfferAvailabilityUseCase.processPendingNotify()
            }
        }
    }

    private fun sendListingAnalytics(offerName: String) {
        analytics.trackCategoryEvent("economy", arrayOf(ParamPair("listing", offerName)), isImmediate = true)
    }

    private fun emitEmptyState() {
        emit(FavouriteEffect.ShowOfferInfoDialog)
    }

    /**
     * Sends two analog click events, then may open renrino with the offer's filters.
     */
    private fun trackAnalogsClick(offer: OfferRepo) {
        analytics.run {
            trackCategoryEvent(
                "analog_from",
                arrayOf(ParamPair("favourites_click", offer.id)),
                isImmediate = true
            )

            trackCategoryEvent(
                "analog_from",
                arrayOf(
                    ParamPair(
                        if (offer.active == true)
                            "favourites_item_clicked_available_parent_item"
                        else
                            "favourites_item_clicked_unavailable_parent_item",
                        offer.id
                    )
                ),
                isImmediate = true
            )

            // Only an explicitly empty filter list stops here; a missing list still opens
            // renrino with no filter parameters.
            if (offer.renrino?.filters?.list?.isEmpty() == true) return

            // A TreeMap keeps the query parameters sorted by key.
            val params = TreeMap<String, String>()

            // Each filter becomes a key of the form filters[key][]; a later filter with the same
            // key overwrites an earlier one.
            offer.renrino?.filters?.list
                ?.forEach { m -> params["filters[${m.key}][]"] = m.value }

            emit(FavouriteEffect.OpenRenrino(offer, params))
        }
    }

    private fun recordOfferView(f: OfferRepo) {
        // Calls setFavourite with the offer's id and name and false, in its own coroutine.
        scope.launch() {
            repoFavourites.setFavourite(
                EventSource.Other,
                f.id,
                f.name,
                false
            )
        }
    }

    private fun onBuyClick(
        id: Int,
        sku: String,
        price: Double,
        newAmount: Int,
        position: Int,
        isFirstAdded: Boolean,
        button: ButtonType,
        isAdultOffer: Boolean,
        isVMT: Boolean,
        isSTM: Boolean,
    ) {
        // The first addition of an adult offer is held until the adult dialog is confirmed; the effect carries
        // everything needed to retry, and nothing is tracked or changed in the cart before then.
        if (isFirstAdded && isAdultOffer && !isBonusEnabled) {
            emit(FavouriteEffect.ShowAdultConfirmationDialog(OnItemAmountChanged(id, sku, price, newAmount, position, button)))
            return
        }

        // The EAN event is sent before any cart work starts.
        neonReporter.trackEanEvent(sku, button.buttonTypeLabel())

        scope.launch {
            val offers = repoCart.getCartItems()
            // The preorder flag comes from the cart item first, then from the visible offer, and
            // defaults to false.
            val preorder =
                offers.find { it.id == id }?.preorder
                    ?: visibleOffers.find { it.id == id }?.preorder
            // CartRepository's amount change (changeCount/updateOfferCount at other call sites)
            repoCart.trackButtonClick(
                id,
                price,
                newAmount,
                button,
                EventSource.Other,
                Source.FAVOURITES,
                isAdultOffer,
                isVMT,
                preorder ?: false,
                false,
            )
        }

        // True when the amount becomes 1 through any button other than MINUS, such as a first tap
        // on BUTTON.
        val sendLowestPrice =
            newAmount == 1 && button != ButtonType.MINUS
        analytics.trackCategoryEvent(
            "buy",
            arrayOf(ParamPair(
                if (sendLowestPrice) "favourites" else "")),
            isImmediate = true
        )
        // A BUTTON tap restarts the VMT offers collector.
        if (button == ButtonType.BUTTON) showPreorderFlow()

        // The analog bottom sheet is shown once, because the flag is stored right after the effect
        // is emitted.
        if (button == ButtonType.BUTTON
            && frc.isEnabled(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_IN_STOCK)
            && !repoUser.isAnalogBottomSheetShown()
            && isSTM
        ) {
            emit(FavouriteEffect.ShowBottomSheetAnalog(id))
            repoUser.setAnalogBottomSheetShown(true)
        }
    }

    /**
     * Sends click and view analytics, then opens the offer screen.
     */
    private fun onItemViewed(offer: OfferRepo) {
        analytics.trackCategoryEvent(
            "item_clicked",
            arrayOf(ParamPair("favourites", offer.id)),
            isImmediate = true
        )
        analytics.trackCategoryEvent(
            "catalog_item_view",
            arrayOf(
                ParamPair("id", offer.id.toString()),
                ParamPair("name", offer.name),
                ParamPair("price", offer.price.toString())
            ),
            isImmediate = true
        )

        emit(FavouriteEffect.OpenOfferScreen(offer))
    }

    /**
     * Uses the given list, or the repository's getFavourites when none is passed; the second
     * runJob argument records which of the two applies.
     */
    private suspend fun setFavourites(favorites: List<FavouriteItem>? = null) {
        getFavouritesApi()
            .runJob(
                "setFavourites",
                favorites != null,
            ) {
                handleState(favorites ?: repoFavourites.getFavourites())
            }
    }

    /**
     * Reuses the interval cache only when the offers and cached intervals have matching EANs
     * position by position. zip stops at the shorter list, so page-two offers compared with a
     * page-one cache mismatch at index 0. In that case fresh intervals are fetched and appended to
     * the cache.
     */
    suspend fun updateOffersWithCart(
        offers: List<OfferRepo>
    ): List<OfferRepo> {
        return if (deliveryIntervals.isNotEmpty() &&
            offers.zip(deliveryIntervals).all { (offer, interval) -> offer.ean == interval.ean }
        ) {
            mergeIntervals(deliveryIntervals, offers)
        } else {
            val intervalRepo = repoDeliveryIntervals.getOffersIntervals(offers, emptyMap())
            deliveryIntervals.addAll(intervalRepo.deliveryIntervals)
            mergeIntervals(intervalRepo.deliveryIntervals, offers)
        }
    }

    /**
     * An existing list state is copied with deduplicated offers and fresh cart, notify, region and
     * auth data. Any other state is replaced by a new one built from visibleOffers rather than the
     * offers argument; only this new state takes the fast-delivery address. serverOffersCount is
     * the allOffers size with a blank search, otherwise the shown count.
     */
    private fun updateOfferState(
        offers: List<OfferRepo>,
        cartOffers: List<CartItem>,
        showHint: Boolean
    ) {
        uiStateMutable.update { state ->
            when (state) {
                is FavouriteListState.FavouriteListData -> {
                    state.copy(
                        offers = offers.distinctBy { offer -> offer.id },
                        isUserAdult = isBonusEnabled,
                        serverOffersCount = (if (searchText.value.isBlank()) allOffers else visibleOffers).size,
                        favorites = allOffers,
                        bonusCoinsSettings = bonusCoinsSettings,
                        cart = cartOffers,
                        notifyOfferEanList = repoCatalogue.getNotifyOffersEanList(),
                        region = getCurrentRegion(),
                        isUserAuthorized = repoUser.isAuthorized(),
                    )
                }

                else -> {
                    val distinctOffers = visibleOffers.distinctBy { offer -> offer.id }
                    FavouriteListState.FavouriteListData(
                        distinctOffers,
                        allOffers,
                        cartOffers,
                        repoCatalogue.getNotifyOffersEanList(),
                        if (searchText.value.isBlank()) allOffers.size else distinctOffers.size,
                        null,
                        getCurrentRegion(),
                        repoFastDelivery.address,
                        bonusCoinsSettings,
                        isBonusEnabled,
                        repoUser.isAuthorized()
                    )
                }
            }
        }

        // The hint fires only when the favourites count changed since it last fired; with
        // lastOffersCount 0 and 12 favourites it fires and records 12.
        if (showHint && lastOffersCount != allOffers.size) {
            emit(FavouriteEffect.FavouritesCountChanged)
            this.lastOffersCount = allOffers.size
        }
    }

    /**
     * The dialog appears only for a visible offer whose status at the requested amount is
     * PRE_ORDER, and it carries the current cart amount, 0 when the offer is not in the cart.
     */
    private fun onPreOrderCheck(offerId: Int, amount: Int) {
        var oldAmount = repoCart.getCartItems().find { it.id == offerId }?.amount ?: 0
        val offer = visibleOffers.find { itt -> itt.id == offerId }
        if (offer != null && offer.getStatus(amount) == OfferStatus.PRE_ORDER) {
            emit(FavouriteEffect.ShowPreorderDialog(ShowPreorderDialogData(oldAmount, amount, offer)))
        }
    }

    /**
     * Also clears the interval cache, so the next page fetches its intervals again.
     */
    fun clearVisibleOffers() {
        visibleOffers.clear()
        eventChannel.tryEmit(visibleOffers)
        deliveryIntervals.clear()
    }

    /**
     * Loads the VMT offers, then refreshes the list without the hint on every emission of their
     * flow.
     */
    private fun showPreorderFlow() {
        preorderFlowJob?.cancel()
        preorderFlowJob = scope.launch {
            getVmtOffersUseCase.load()
            getVmtOffersUseCase.getOffersFlow()
                .collect {
                    updateOffers(false)
                }
        }
    }

    /**
     * Each effect is sent from its own coroutine in scope.
     */
    fun emit(event: FavouriteEffect) {
        scope.launch {
            eventFlowMutable.emit(EventWrapper(event))
        }
    }

    fun getCurrentRegion(): Region? {
        return repoRegions.getCurrentRegion()
    }

    fun searchText() = searchText

    fun init() {
        val currRegion = repoRegions.getCurrentRegion()
        val isDeferredDeliveryAvailable = currRegion?.features?.isBranoNexAvailable ?: false
        isBonusEnabled = repoUser.isAdult()
        bonusCoinsSettings = OfferBonusCoinsSettings(isDeferredDeliveryAvailable)

        // Every Reload job event refreshes the list.
        JobEvents.events()
            .filterIsInstance<JobEvent.Reload>()
            .onEach { updateOffers() }
            .launchIn(scope)

        filterState.update { k ->
            k.copy(enabled = true)
        }
    }

    /**
     * A network reload happens only when hint is set and the first favourite's timestamp is stale;
     * isRefreshing then stays true until updateOffers clears it. In every other case, including an
     * empty list, the flag is cleared at once.
     */
    fun refresh(hint: Boolean) {
        filterState.update { k -> k.copy(isRefreshing = true) }

        val isSwipe = allOffers.isNotEmpty() &&
                LanmenixSwipeRefreshLayout.isStale(allOffers.first().timestamp)
        if(hint&&isSwipe)
        {

            loadFavouriteData(true)
            return

        }
        filterState.update { k -> k.copy(isRefreshing = false) }

    }

    fun onScroll(totalItemsCount: Int, lastVisibleItem: Int) {
        // With 40 items and the last visible at 35, 40 <= 40 counts as reaching the end.
        val hasScrollToEnd = totalItemsCount <= lastVisibleItem + 5

        // Pages only after the first load, near the end and while favourites remain unshown; the
        // mutex runs overlapping triggers one after another.
        if (!isFirstLoadState.value && hasScrollToEnd && visibleOffers.size < allOffers.size) {
            scope.launch {
                mutex.withLock {
                    loadOffersByFavorites(true)
                }
            }
        }
    }

    /**
     * The same text is a no-op. New text resets paging and runs the favourites through handleState
     * again.
     */
    fun setSearchText(text: String) {
        if (searchText.value != text) {
            searchText.value = text
            clearVisibleOffers()
            scope.launch {
                setFavourites()
            }
        }
    }

    fun updateOffers(hint: Boolean = true) {
        when {
            // Uses isEmpty, not isBlank, so a search made only of spaces shows the list state
            // rather than the empty screen.
            visibleOffers.isEmpty() && searchText.value.isEmpty() -> uiStateMutable.update {
                FavouriteListState.EmptyFavourite(visibleOffers.isEmpty())
            }
            else -> updateOfferState(visibleOffers.toList(), getCartOffers(), hint)
        }
        // All three loading flags are cleared on both branches.
        isFirstLoadState.value = false
        isRefreshingState.value = false
        filterState.update { k -> k.copy(isRefreshing = false) }
    }

    /**
     * Only a loaded list state is changed; any other state is left as it is.
     */
    private fun updateNotifyEansList(notifyOffersEanList: List<String> = repoCatalogue.getNotifyOffersEanList()) {
        uiStateMutable.update { state ->
            when (state) {
                is FavouriteListState.FavouriteListData -> {
                    state.copy(notifyOfferEanList = notifyOffersEanList)
                }

                else -> {
                    state
                }
            }
        }
    }
}
