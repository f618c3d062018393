/*
 * Drives a category listing screen by merging seven source flows into one StateFlow of
 * ListingState and sending one-off UI actions (navigation, dialogs, scrolling) through a buffered
 * shared flow. The screen reads state through getViewModel and effects through getNavigator, and
 * it pushes input through setEventHandler and setCallback. User events go to reporting calls and
 * to the injected loaders and interactors. Their flows then feed back into the combine and produce
 * a new state. Mutable flags (crossSellLoaded, bannerLoading, loadingPagination, updateFavorite)
 * make some side effects fire only once or keep them from overlapping.
 */
package app.meta.offers

import app.offer4.ScreensInfo
import app.format.buttonTypeLabel
import app.banner.BannerRepository
import app.cart.model.CartItem
import app.catalogue.offer.CatalogueAnalytics
import app.catalogue.offer.FavouritesToggle
import app.catalogue.offer.MetaCategoryViewModel as GetChildMetasAndInfoUseCase
import app.catalogue.offer.ListingViewModel
import app.catalogue.offer.MetaCategoryLoader
import app.catalogue.offer.MetaInteractor
import app.catalogue.offer.MetaOffersViewModel
import app.catalogue.offer.OfferAvailabilityNotifier
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.ScopedDelegate
import events.EventWrapper
import favouritemodel.FavouriteItem
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import app.ui.createBuffer
import app.ui.toPair
import app.obmedor.isInRange
import app.obmedor.toInt
import locator.ServiceLocator2 as GetVmtOffersUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.model.view_dto.ItemAmountChange
import java.util.TreeMap

/**
 * getChildMetasAndInfoUseCase is a plain constructor parameter, not a property: only its state
 * flow is read, once, as the second source of the combine.
 */
internal class MetaCategoryViewModel(
    private val categoryId: Int,
    private val getVmtOffersUseCase: GetVmtOffersUseCase,
    private val getMetaOffersUseCase: MetaOffersViewModel,
    private val commonInteractor: ListingViewModel,
    private val metaInteractor: MetaInteractor,
    private val getMetaNameUseCase: MetaCategoryLoader,
    private val updateOfferAndGetFavoritesUseCase: FavouritesToggle,
    private val getBannersListUseCase: BannerRepository,
    private val notifyOfferEanInteractor: OfferAvailabilityNotifier,
    private val logger: CatalogueAnalytics,
    private val neonReporter: NeonReporter,
    private val remoteConfig: RemoteConfig,
    getChildMetasAndInfoUseCase: GetChildMetasAndInfoUseCase
) : ScopedDelegate, ScreenHolder {
    /**
     * Becomes true only after offers are present, so cross tracking is reported at most once per
     * instance.
     */
    private var crossSellLoaded = false
    /**
     * Becomes true on the first ListingData whose top banners are non-null and is never reset, so
     * the banner-driven scroll happens only once.
     */
    private var bannerLoading = false
    /**
     * Checked by loadPagination so a second refresh is not started while this flag is set.
     */
    private var loadingPagination = false

    /**
     * Subscribed EAN list from the availability notifier, passed into the listing as
     * subscribedItems.
     */
    private val metaItems = MutableStateFlow(listOf<String>())
    /**
     * Holds the last isExpanded value from InfoBlockClick; the combine reads it as isGridMode.
     * Starts false.
     */
    private val items = MutableStateFlow(false)
    /**
     * Armed by InfoBlockClick; the next ListingData with isGridMode true consumes it to send one
     * ScrollToTop. It starts true, so the first such state also scrolls.
     */
    private var updateFavorite = true
    /**
     * Shared eagerly so that openOfferDetails can read .value synchronously; the combine casts its
     * elements to CartItem.
     */
    private val metaOffersLiveData = commonInteractor.bonusCoinsFlow
        .stateIn(scope, SharingStarted.Eagerly, emptyList())
    private val channel = createBuffer<EventWrapper<UiAction>>()
    override fun getNavigator(): SharedFlow<EventWrapper<UiAction>> = channel.asSharedFlow()

    init {
        scope.launch {
            // Each wrapped state is consumed once through getContentIfNotHandled; when that yields
            // null, nothing happens.
            notifyOfferEanInteractor.states.collect { wrapper ->
                when (val action = wrapper.getContentIfNotHandled()) {
                    OfferAvailabilityNotifier.NotifyState.ShowPopupNotifyOfferAvailability -> sendEffect(UiAction.ShowPopupNotifyOfferAvailability)
                    OfferAvailabilityNotifier.NotifyState.Authorize -> sendEffect(UiAction.ShowAuthScreen)
                    is OfferAvailabilityNotifier.NotifyState.EanList -> metaItems.emit(action.data)
                    null -> Unit
                }
            }
        }
        scope.launch {
            // Every value the interactor's state emits triggers a scroll to the top, whatever
            // changed.
            metaInteractor.state.collect {
                sendEffect(UiAction.ScrollToTop)
            }
        }
    }

    /**
     * The vararg combine hands values over as an array, so the casts below depend on argument
     * order (index 0 is the offers state and index 6 is the items flag). Reordering either side
     * breaks the casts at runtime. combine emits only after all seven sources have produced a
     * value, so until then the state stays Initial.
     */
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<ListingState> = combine(
        getMetaOffersUseCase.state,
        getChildMetasAndInfoUseCase.state,
        updateOfferAndGetFavoritesUseCase.favouritesFlow,
        metaItems,
        commonInteractor.adultConfirmed,
        metaOffersLiveData,
        items
    ) { values ->
        val offersState = values[0] as MetaOffersViewModel.MetaOffersState
        val metaCategory = values[1] as MetaCategoryWrapperData?
        val favorites = values[2] as List<FavouriteItem>
        val subscribedItems = values[3] as List<String>
        val isAdultConfirmed = values[4] as Boolean
        val cartItems = values[5] as List<CartItem>
        val isGridMode = values[6] as Boolean

        // Only BlankOffers yields NoData; null offers take the other branch and become ListingData
        // with an empty list.
        if (offersState.offers is OffersWithPagination.BlankOffers) {
            val searchBanners = getBannersListUseCase.loadBanners(
                alias = "search_empty_top_mobile",
                category = null
            )
            // The empty-search banner is used only when the search-banner flag is on, and only its
            // first element.
            val banner = (if (getMetaCategoryBannerAvailable()) searchBanners else null)?.firstOrNull()
            val isAuthorized = commonInteractor.isUserAuthorized()
            val isExpressAvailable = commonInteractor.isFastDeliveryEnabled()
            val region = commonInteractor.getRegionInfo()
            val savedAddress = commonInteractor.getFastDeliveryState()
            val bonusCoinsSettings = commonInteractor.bonusSettings
            val displaySettings = commonInteractor.getListingConfig()
            // isEmptyDueToFilters is true only when filters is non-null and has entries.
            val hasFilters = !metaInteractor.filters.isNullOrEmpty()
            ListingState.NoData(
                cartItems = cartItems,
                favourites = favorites,
                isUserAdult = isAdultConfirmed,
                isFastDeliveryWorking = isExpressAvailable,
                currentRegion = region,
                fastDeliveryAddress = savedAddress,
                bonusCoinsSettings = bonusCoinsSettings,
                isUserAuthorized = isAuthorized,
                frcSettings = displaySettings,
                banner = banner,
                isEmptyDueToFilters = hasFilters
            )
        } else {
            // When offers are null, hasOffers is false, and both top and middle banners become
            // null even if the flag is on.
            val hasOffers = offersState.offers != null
            val topBanners = getBannersListUseCase.loadBanners(
                alias = "meta_top_mobile",
                category = categoryId
            ).let { if (getBottomBannerAvailable() && hasOffers) it else null }
            val middleBanners = getBannersListUseCase.loadBanners(
                alias = "meta_middle_mobile",
                category = categoryId
            ).let { if (getBottomBannerAvailable() && hasOffers) it else null }
            val offers = offersState.offers?.list ?: emptyList()
            // page is the first element of paginationData, or 0 when no offers are loaded.
            val page = offersState.offers?.paginationData?.first ?: 0
            val promotionTerms = metaCategory?.categoryInfo?.promotionTerms ?: ""
            val isAuthorized = commonInteractor.isUserAuthorized()
            val isExpressAvailable = commonInteractor.isFastDeliveryEnabled()
            val region = commonInteractor.getRegionInfo()
            val savedAddress = commonInteractor.getFastDeliveryState()
            val bonusCoinsSettings = commonInteractor.bonusSettings
            val displaySettings = commonInteractor.getListingConfig()
            // Arguments are positional, so their order must match the MetaOffersState constructor.
            val listing = MetaOffersState(
                offers,
                page,
                promotionTerms,
                isGridMode,
                cartItems,
                favorites,
                subscribedItems,
                isAdultConfirmed,
                isExpressAvailable,
                region,
                savedAddress,
                bonusCoinsSettings,
                isAuthorized,
                displaySettings,
                topBanners,
                middleBanners
            )
            val result = ListingState.ListingData(listing, offersState.isLoading)
            // Scroll up once the top banners have appeared above the list
            if (!bannerLoading && topBanners != null) {
                bannerLoading = true
                // The 100 ms delay defers the effect past this transform, so it is sent after the
                // new state has been produced.
                scope.launch {
                    delay(100L)
                    sendEffect(UiAction.ScrollToTop)
                }
            }
            // Scroll to the first offer after the list mode has been switched on
            if (updateFavorite && isGridMode) {
                // Cleared before launching, so repeated emissions in grid mode schedule one scroll
                // until InfoBlockClick arms the flag again.
                updateFavorite = false
                scope.launch {
                    delay(100L)
                    sendEffect(UiAction.ScrollToTop)
                }
            }
            result
        }
    }.stateIn(scope = scope, started = SharingStarted.Eagerly, ListingState.Initial)

    override fun getViewModel(): StateFlow<ListingState> = state

    /**
     * ViewEvent reports which offers are visible; GeneratePageEvent triggers the one-time cross
     * tracking.
     */
    override fun setEventHandler(event: ListingEvent) {
        when (event) {
            is ListingEvent.ViewEvent -> adjustPageRange(
                event.state,
                event.topBannersPosition,
                event.middleBannersPosition,
                event.specialListPosition,
            )

            ListingEvent.GeneratePageEvent -> loadCrossSell()
        }
    }


    /**
     * When offers are still null nothing happens and the flag stays false, so a later
     * GeneratePageEvent retries. EANs come from the snapshot current at that call.
     */
    private fun loadCrossSell() {
        if (!crossSellLoaded) {
            getMetaOffersUseCase.state.value.offers?.let {
                crossSellLoaded = true
                scope.launch {
                    val eans = it.list.map { it.ean }
                    neonReporter.trackOffers(eans, null, "cross")
                }
            }
        }
    }

    /**
     * Pages only when the current state is ListingData with hasMoreOffers true; Initial and NoData
     * never page. New offers reach the screen through the combine, not through this method.
     */
    private fun loadPagination() {

        if (!loadingPagination) {
            if ((state.value as? ListingState.ListingData)?.data?.hasMoreOffers == true) {

                scope.launch {

                    loadingPagination = true
                    getMetaOffersUseCase.refresh()
                    loadingPagination = false
                }
            }

        }
    }

    override fun setCallback(event: OfferEvent) {
        when (event) {
            OfferEvent.IsNearBottom -> loadPagination()
            OfferEvent.AdultOfferClick -> sendEffect(UiAction.ShowAdultConfirmDialog())
            // The refreshed notifier states arrive through the collector started in init.
            OfferEvent.FirstOpening -> scope.launch {
                notifyOfferEanInteractor.refresh()
            }
            is OfferEvent.UserIsAdultConfirmed -> scope.launch { changeOfferAmount(event) }
            is OfferEvent.RenrinoClick -> handleRenrinoFilters(event)
            is OfferEvent.FavoriteClick -> scope.launch { addToCart(event) }
            is OfferEvent.ItemAmountChanged -> scope.launch { addMetaItem(event) }
            is OfferEvent.NotifyClick -> scope.launch {
                notifyOfferEanInteractor.updateNotifyOffer(event.offer, event.isChecked)
            }
            is OfferEvent.OfferClick -> openMetaItem(event)
            is OfferEvent.OfferEconomyShowEvent -> logger.trackEconomy(event.offerName)
            is OfferEvent.ShowPreorderDialogIfIsNeed -> openOfferDetails(event)
            is OfferEvent.InfoBlockClick -> {
                // Example: items is false and the click expands. updateFavorite becomes true,
                // items becomes true, and the next emission sends one ScrollToTop. If items was
                // already true, updateFavorite becomes false and no scroll is queued.
                updateFavorite = !items.value
                items.update { event.isExpanded }
            }
        }
    }

    /**
     * Offers without filters send nothing. Each key becomes filters[key][]; the TreeMap sorts
     * keys, and a repeated key keeps its last value. For example, key brand with value 12 gives
     * the entry filters[brand][] = 12.
     */
    private fun handleRenrinoFilters(event: OfferEvent.RenrinoClick) {
        if(event.offer.renrino.filters.list.isEmpty()) return
        val map = TreeMap<String, String>()
        event.offer.renrino.filters.list
            .forEach { map["filters[${it.key}][]"] = it.value }

        sendEffect(UiAction.ShowRenrino(MapForSafeArgs(map)))
    }

    /**
     * Reports the click and a favourite or unfavourite event, then stores the flag; the favourites
     * flow then feeds the combine. trackFavourites runs only when marking an offer.
     */
    private suspend fun addToCart(event: OfferEvent.FavoriteClick) {
        neonReporter.trackClick(event.offer.ean, RecommendationSlot.META_ITEMS)
        neonReporter.trackEanEvent(
            event.offer.ean,
            if (event.isFavourite) "favourite" else "unfavourite"
        )
        updateOfferAndGetFavoritesUseCase.setFavourite(event.offer, event.isFavourite)
        if (event.isFavourite) {
            logger.trackFavourites(event.offer.id)

        }
    }

    /**
     * Buy-button tracking for BUTTON and PLUS runs before the adult check, so it is reported even
     * when the dialog interrupts. If the adult dialog is needed, the change is packed into
     * ItemAmountChange. Confirmation comes back as UserIsAdultConfirmed and changeOfferAmount
     * replays it.
     */
    private suspend fun changeItemAmount(
        offersId: Int,
        price: Double,
        amount: Int,
        position: Int,
        hasPresentation: Boolean,
        type: ButtonType,
        isAdult: Boolean,
        neon: String
    ) {

        if (type == ButtonType.BUTTON || type == ButtonType.PLUS) {
            logger.trackBuyButton(offersId)
        }
        if (hasPresentation && !commonInteractor.adultConfirmed.value) {

            sendEffect(
                UiAction.ShowAdultConfirmDialog(
                    itemAmountChange = ItemAmountChange(
                        offerId = offersId,
                        price = price,
                        amount = amount,
                        position,
                        buttonType = type
                    )
                )
            )
            return
        }
        // Both sheets need refreshRenrino to return true and the BUTTON type. The renrino sheet
        // additionally needs isAdult, which addMetaItem fills from isHaveRenrino.
        val offersChanged = commonInteractor.refreshRenrino(offersId, price, amount, type, EventSource.Other)
        if (offersChanged) {
            if (type == ButtonType.BUTTON && isAdult) {
                commonInteractor.showAnalogueSheet {
                    showRenrinoDialog(offersId)
                }
            }
            // The && short-circuits, so the VMT load runs only for BUTTON. The sheet is shown when
            // the offers flow is non-empty after the load.
            if (type == ButtonType.BUTTON && getVmtOffersUseCase.run { load(); getOffersFlow().value.isNotEmpty() }) {
                sendEffect(UiAction.ShowVmtOffersBsd("MetaCategoryFragment:vmt_offers_dialog", RecommendationSlot.CATEGORY_VMT))
            }
        }
        // The item click is tracked whether or not the amount changed; page tracking is skipped
        // for MINUS.
        logger.trackItemClick(offersId)
        if (type != ButtonType.MINUS) logger.trackPages(neon)
    }

    /**
     * Arguments map isAdultOffer to hasPresentation and isHaveRenrino to isAdult. The meta name
     * falls back to the category id as text; for example, 42 gives "42".
     */
    private suspend fun addMetaItem(event: OfferEvent.ItemAmountChanged) {
        neonReporter.trackEanEvent(event.offerSku, event.buttonType.buttonTypeLabel())
        neonReporter.trackClick(event.offerSku, RecommendationSlot.META_ITEMS)

        val metaName = getMetaNameUseCase.loadMetaCategory() ?: categoryId.toString()
        changeItemAmount(
            event.offerId,
            event.price,
            event.amount,
            event.position,
            event.isAdultOffer,
            event.buttonType,
            event.isHaveRenrino,
            metaName
        )
    }


    private fun showRenrinoDialog(offerId: Int) {
        sendEffect(
            UiAction.ShowRenrinoBsd(
                ScreensInfo.RenrinoBottomSheetFragment(
                    "MetaCategoryFragment:renrino_dialog",
                    offerId, Source.BOTTOM_SHEET_RENRINO_LISTING
                )
            )
        )
    }

    private fun openMetaItem(event: OfferEvent.OfferClick) {
        neonReporter.trackClick(event.offer.ean, RecommendationSlot.META_ITEMS)

        val target = event.offer
        logger.trackMetaItem(target.id.toString())
        sendEffect(UiAction.ShowOffer(target.id, Source.META))
    }

    private fun openOfferDetails(event: OfferEvent.ShowPreorderDialogIfIsNeed) {
        // The cart amount is looked up by id and is 0 when absent, while event.amount is the
        // requested amount. No popup is sent when the offer is not in the loaded list.
        val amount = metaOffersLiveData.value.firstOrNull { it.id == event.offerId }?.amount ?: 0
        val offerRepo = getMetaOffersUseCase.state.value.offers?.list?.firstOrNull { it.id == event.offerId }
        offerRepo?.let { repo ->
            sendEffect(
                UiAction.ShowPreorderPopup(
                    params = UiAction.PreorderDialogParams(
                        offer = repo,
                        amount = event.amount,
                        currentAmountInCart = amount,
                    )
                )
            )
        }
    }

    /**
     * Confirms first, then replays the stored change with hasPresentation true and isAdult false,
     * so this path never opens the renrino sheet. A null itemAmountChange means only the
     * confirmation runs.
     */
    private suspend fun changeOfferAmount(event: OfferEvent.UserIsAdultConfirmed) {
        commonInteractor.confirmAdult()
        event.itemAmountChange?.run {
            val metaName = getMetaNameUseCase.loadMetaCategory() ?: categoryId.toString()
            changeItemAmount(offerId, price, amount, position, hasPresentation = true, buttonType, false, metaName)
        }
    }


    private fun adjustPageRange(
        state: VisibleState,
        position1: Int,
        position2: Int,
        position3: Int
    ) {
        // The adjusted range maps adapter positions to offer indices. The trailing end is kept
        // within the last offer.
        val (offset1, offset2) = state.adjustedState(position1, position2, position3)
        // Example: an adjusted range of 2..12 with 10 offers (lastIndex 9) slices 2..9. When the
        // start is past the clamped end, the slice is empty and trackViews still runs with an
        // empty list. Null offers report nothing.
        getMetaOffersUseCase.state.value.offers?.
        list?.let { it.slice(offset1..minOf(offset2, it.lastIndex)) }
            ?.let {

                neonReporter.trackViews(
                    it.map { it.ean },
                    RecommendationSlot.META_ITEMS
                )
            }

    }

    // Drops the banner and special-list positions that fall into the visible range
    private fun VisibleState.adjustedState(
        position1: Int,
        position2: Int,
        position3: Int,
    ): VisibleState {

        // Counts how many of the three marker positions (top banners, middle banners, special
        // list) sit above the visible range and inside it, each adding 1. For example, if the
        // range is 0..9 and the top banner sits at 0 and the middle banner at 5, markersUpToLast is 2 and the
        // range becomes 0..7.
        val before = listOf(position1, position2, position3).count { it in 0 until firstVisibleItemPosition }
        // before counts only markers strictly above the first visible position; a negative
        // position never counts. Example: with first visible 3, the top banner at 1 and the others
        // at -1, before is 1, so the first index becomes 2.
        val markersUpToLast = before + position1.isInRange(toPair()).toInt() +
                position2.isInRange(toPair()).toInt() +
                position3.isInRange(toPair()).toInt()
        // The first index shifts by the markers above the range; the last shifts by those plus the
        // markers inside it.
        return VisibleState(firstVisibleItemPosition - before, lastVisibleItemPosition - markersUpToLast)
    }


    /**
     * Reads the remote flag on every call, and the combine calls it on each emission. This one
     * gates both the top and the middle banners.
     */
    fun getBottomBannerAvailable() = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_META_CATEGORIES_BANNERS_AVAILABLE)

    /**
     * Gates only the banner shown in the NoData state.
     */
    fun getMetaCategoryBannerAvailable() = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_SEARCH_BANNERS_AVAILABLE)

    private fun sendEffect(effect: UiAction) {
        // tryEmit never suspends, and its result is ignored, so an effect the buffer cannot take
        // is lost.
        channel.tryEmit(EventWrapper(effect))
    }

    companion object
}
