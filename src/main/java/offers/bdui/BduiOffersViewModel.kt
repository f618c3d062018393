/*
 * Drives a screen whose layout arrives as JSON. At creation it loads the layout from one of two
 * sources: it fetches it from bduiUrl, or, when neither bduiUrl nor a positive screenId is given,
 * it parses a remote-config string. Each parsed element becomes a Block through the visitor,
 * offer-bearing blocks are filled by their loaders, and the result is published in the
 * CatalogState flow. Two collectors started in init then rewrite the published blocks whenever
 * favourites or the cart change. They only have an effect once uiState holds blocks. User input
 * enters through onAction, which updates state, calls repositories, sends analytics or emits
 * one-shot CatalogEvent navigation events on actionFlow.
 */
package offers.bdui

import analytics.bdui.BannerClickEvent
import analytics.bdui.ButtonClickEvent
import analytics.bdui.CategoryClickEvent
import analytics.bdui.ScreenErrorEvent
import analytics.bdui.ScreenShownEvent
import analytics.bdui.SuggestClickEvent
import content.block.BlockVisitor
import offer.mapping.OfferLinkType
import bduimapper.OfferModelMapper
import bduirepo.BduiRepository
import app.blocks.Block
import app.blocks.CatalogAction
import bduistate.CatalogEvent
import app.blocks.CatalogState
import bduiusecase.BduiJsonParser
import app.offers2.CartOffersLoader
import app.offers2.OffersStateLoader
import app.offers2.ProductOffersMapper
import app.cart.CartRepository
import app.router.CommandRouter
import app.router.DeepLinkParser
import deeplink.TabParam
import app.screen3.DeepLinkAction
import events.EventWrapper
import app.pickuppoints.cache.FastDeliveryRepo
import favourites.FavouritesRepository
import app.ui.FlowUtils
import app.obmedor.arrayToString
import java.util.TreeMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mvi.ScopedDelegate
import app.command.ShowTabOnMainCommand
import app.cart.model2.OfferMode
import offersettings.OfferFeatureSettings
import regions.data.RegionRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import app.catalog.state.HorizontalProductViewState
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings
import analytics4.AnalyticsManager
import app.pelsara.UserRepository

/**
 * screenId and bduiUrl choose the layout source in loadScreenDelayed, and a non-blank bduiUrl
 * takes precedence over a positive screenId. Every coroutine here is launched in the scope
 * inherited through ScopedDelegate.
 */
class BduiOffersViewModel(
    private val screenId: Int,
    private val bduiUrl: String,
    private val uiBlockVisitor: BlockVisitor,
    private val remoteConfig: RemoteConfig,
    private val parseBduiJsonUseCase: BduiJsonParser,
    private val getOffersForOffersBlockUseCase: ProductOffersMapper,
    private val getVerticalOffersForOffersBlockUseCase: OffersStateLoader,
    private val getOffersForBrandUseCase: CartOffersLoader,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoCatalog: RepoCatalogue,
    private val repoUser: UserRepository,
    private val repoRegion: RegionRepository,
    private val deepLinkFlow: CommandRouter,
    private val repoBdui: BduiRepository,
    private val analytics: AnalyticsManager,
) : ScopedDelegate {

    companion object {
        /**
         * Upper bound on how many vertical offers are mapped into itemsStates. The same cap is
         * applied in parseBduiBlocks, onFavoriteClick and the favourites collector in init.
         */
        private const val VERTICAL_OFFERS_LIMIT = 10
    }

    /**
     * Read once at construction. It is used as the raw layout text for parseBduiBlocks only when
     * bduiUrl is blank and screenId is not positive.
     */
    private val screenName = remoteConfig.getString(RemoteConfigKey.RC_BDUI_SCREEN)

    /**
     * Starts in the loading state, so the UI shows progress before the first load completes.
     * Changes go through update, which applies them as an atomic read-modify-write on the current
     * value.
     */
    private val uiState = MutableStateFlow(CatalogState(isLoading = true))

    val state = uiState.asStateFlow()

    /**
     * One-shot navigation events for the screen. tryEmit never suspends, and its Boolean result is
     * ignored at every call site in this class.
     */
    private val actions = FlowUtils.createBuffer<EventWrapper<CatalogEvent>>()

    val actionFlow = actions.asSharedFlow()

    /**
     * Starts true and is set to false on the first call to trackScreenOpen for a remote screen.
     * Shown or error analytics therefore fire at most once per instance, even across reloads.
     */
    private var screenOpenTracked = true

    init {
        // Starts the first load with no delay. The two collectors below are launched right after
        // it, without waiting for the load to finish.
        loadScreenDelayed()

        scope.launch {
            // Each favourites emission is reduced to a list of ids. The state's favourites are
            // then re-read, and every vertical and horizontal offer block is recomputed against
            // those ids.
            repoFavourites.observeFavourites().map { list -> list.map { it.id } }.onEach { favouriteIds ->
                uiState.update { it.copy(favorites = repoFavourites.getFavourites()) }
                // The block list is read from the current value here and written back later in a
                // separate update, after all mapping is done.
                val newBlocks = uiState.value.uiBlocks.blocks.map { block ->
                    when (block) {
                        is Block.VerticalOffers -> {
                            // Caps at VERTICAL_OFFERS_LIMIT, as in onFavoriteClick and
                            // parseBduiBlocks.
                            val limit = block.itemsWithLimit.size.takeIf { size -> size <= VERTICAL_OFFERS_LIMIT }
                                ?: VERTICAL_OFFERS_LIMIT
                            // Items are re-mapped from the raw itemsWithLimit rather than the
                            // previous itemsStates, so cart, region, user and notify data are
                            // refreshed as well. For example, 14 items give a limit of 10 and
                            // indexes 0 to 9 are mapped, while 6 items give a limit of 6.
                            val model = block.itemsWithLimit.take(limit).mapIndexed { index, offer ->
                                val region = repoRegion.getCurrentRegion()
                                // This is null when there is no current region or the region has
                                // no features. The elvis operator below then turns bonus coins
                                // off.
                                val isBonusCoinsEnabled = region?.features?.isBranoNexAvailable
                                OfferModelMapper.toOfferModel(
                                    offer,
                                    getCartItems(),
                                    favouriteIds,
                                    repoUser.getUser().sberPrime.active,
                                    repoFastDelivery.isEnabled(),
                                    region,
                                    repoFastDelivery.getDeliveryType(),
                                    OfferBonusCoinsSettings(isBonusCoinsEnabled ?: false),
                                    getNotifyEanList(),
                                    repoUser.isAuthorized(),
                                    OfferFeatureSettings(),
                                    limit,
                                    index,
                                    OfferMode.VERTICAL,
                                )
                            }
                            // Only itemsStates is replaced. itemsWithLimit keeps the raw offers,
                            // so later rebuilds can map them again.
                            block.copy(itemsStates = model)
                        }

                        is Block.HorizontalOffers -> block.copy(itemsWithLimit = block.itemsWithLimit.filterIsInstance<HorizontalProductViewState>().map { item ->
                            item.copy(isFavorite = favouriteIds.contains(item.id))
                        })

                        else -> block
                    }
                }
                // Stores the rebuilt blocks in place of the state's current ones.
                uiState.update { it.copy(uiBlocks = it.uiBlocks.copy(blocks = newBlocks)) }
            }.collect()
        }

        scope.launch {
            // On each cart emission, every horizontal offer item takes its cartAmount from the
            // cart item with the same id. The cart items themselves are also stored in state.
            repoCart.cartState.onEach { cartState ->
                run {
                    val cartItems = cartState.cartItems
                    // filterIsInstance drops any element of itemsWithLimit that is not a
                    // HorizontalProductViewState. Vertical blocks are left unchanged here, and
                    // their cart data only changes when the favourites collector, onFavoriteClick
                    // or a reload rebuilds them.
                    val newBlocks = uiState.value.uiBlocks.blocks.map { block ->
                        when (block) {
                            is Block.HorizontalOffers -> block.copy(itemsWithLimit = block.itemsWithLimit.filterIsInstance<HorizontalProductViewState>().map { item ->
                                val cartItem = cartItems.firstOrNull { it.id == item.id }
                                // An item absent from the cart shows amount 0. When ids are
                                // duplicated, only the first matching cart entry counts.
                                item.copy(cartAmount = cartItem?.amount ?: 0)
                            })

                            else -> block
                        }
                    }
                    uiState.update {
                        it.copy(uiBlocks = it.uiBlocks.copy(blocks = newBlocks), cartItems = cartItems)
                    }
                }
            }.collect()
        }
    }

    private fun getCartItems() = repoCart.getCartItems()

    private fun getFavouriteItems() = repoFavourites.getFavourites()

    private fun onCartCount(count: Int) {
    }

    /**
     * Read at every publish, so a config change appears on the next load or reload.
     */
    private fun isInstallmentAvailable(): Boolean {
        return remoteConfig.isEnabled(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE)
    }

    /**
     * EANs the user asked to be notified about. They are passed to the offer mapper and compared
     * with each item's ean in UpdateWhenResume.
     */
    private fun getNotifyEanList() = repoCatalog.getNotifyOffersEanList()

    /**
     * Parses the link and routes it by action. META links with a numeric id are reopened on the
     * main tab, OFFER links become local open-offer events, and everything else goes to the router
     * unchanged. Parse failures produce nothing, because only onSuccess is handled.
     */
    private fun handleDeepLink(deeplink: String) {
        DeepLinkParser.parseUrl(deeplink)
            .onSuccess { deepLink ->
                when (deepLink.info.action) {
                    DeepLinkAction.META -> {
                        // A META link whose id is missing or non-numeric is dropped without
                        // routing.
                        if (deepLink.param("id")?.toIntOrNull() != null) {
                            // opens the link on the main tab
                            val modifiedDeeplink = deepLink.mapParams { map ->
                                map["tab"] = TabParam(ShowTabOnMainCommand.Tab.MAIN.ordinal.toString())
                            }
                            // The router receives the copy carrying the tab parameter, not the
                            // parsed original.
                            deepLinkFlow.openDeepLink(modifiedDeeplink)
                        }
                    }

                    DeepLinkAction.OFFER -> {
                        // A non-numeric id counts as 0, in line with the toIntOrNull check used
                        // for META.
                        val id = deepLink.param("id")?.toIntOrNull() ?: 0
                        val ean = deepLink.param("ean") ?: ""
                        // A positive id takes precedence over ean. For example, id=15 opens offer
                        // 15 whatever the ean is. id=-3 or a missing id with ean=abc opens by ean.
                        // A missing id and an empty ean return from the lambda without emitting
                        // anything.
                        val event = when {
                            id > 0 -> CatalogEvent.OpenOffer(id)
                            ean.isNotEmpty() -> CatalogEvent.OpenOfferByEan(ean)
                            else -> return@onSuccess
                        }
                        actions.tryEmit(EventWrapper(event))
                    }

                    else -> deepLinkFlow.openDeepLink(deepLink)
                }
            }
    }

    /**
     * Toggles the favourite flag, then rebuilds vertical blocks and the favourites list inside one
     * update. Horizontal isFavorite flags are not set here; they follow from the favourites
     * collector in init when the repository emits.
     */
    private fun onFavoriteClick(action: CatalogAction.OnFavoriteClick) {
        scope.launch {
            val id = action.id
            // The new value is the negation of the current one, so the same action both adds and
            // removes a favourite.
            repoFavourites.setFavourite(EventSource.Bdui, id, action.name, !repoFavourites.isFavourite(id))
            val favorites = repoFavourites.getFavourites()
            // update may call this lambda again if another coroutine changes uiState meanwhile, in
            // which case the mapping runs again on the fresh state.
            uiState.update { state ->
                val newBlocks = state.uiBlocks.blocks.map { block ->
                    when (block) {
                        is Block.VerticalOffers -> {
                            // Caps at VERTICAL_OFFERS_LIMIT, as in parseBduiBlocks and the
                            // favourites observer.
                            val limit = block.itemsWithLimit.size.takeIf { size -> size <= VERTICAL_OFFERS_LIMIT }
                                ?: VERTICAL_OFFERS_LIMIT
                            val model = block.itemsWithLimit.take(limit).mapIndexed { index, offer ->
                                val region = repoRegion.getCurrentRegion()
                                val isBonusCoinsEnabled = region?.features?.isBranoNexAvailable
                                OfferModelMapper.toOfferModel(
                                    offer,
                                    getCartItems(),
                                    favorites.map { it.id },
                                    repoUser.getUser().sberPrime.active,
                                    repoFastDelivery.isEnabled(),
                                    region,
                                    repoFastDelivery.getDeliveryType(),
                                    OfferBonusCoinsSettings(isBonusCoinsEnabled ?: false),
                                    getNotifyEanList(),
                                    repoUser.isAuthorized(),
                                    OfferFeatureSettings(),
                                    limit,
                                    index,
                                    OfferMode.VERTICAL,
                                )
                            }
                            block.copy(itemsStates = model)
                        }

                        else -> block
                    }
                }
                val newUiBlocks = state.uiBlocks.copy(blocks = newBlocks)

                state.copy(uiBlocks = newUiBlocks, favorites = favorites)
            }
        }
    }

    private fun isExpLabelEnabled() = remoteConfig.isEnabled(RemoteConfigKey.RC_EXP_LABEL_IN_LISTING_ENABLED)

    private fun isWowRemainsEnabled(): Boolean =
        remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING)

    /**
     * Marks loading and clears the error before waiting, so a retry shows progress during the
     * delay. A non-blank bduiUrl is fetched remotely. Otherwise, a positive screenId goes to
     * onCartCount. Otherwise, the screenName text is parsed locally.
     */
    private fun loadScreenDelayed(delay: Long = 0L) {
        scope.launch {
            uiState.update { it.copy(isLoading = true, isError = false) }
            delay(delay)

            when {
                bduiUrl.isNotBlank() -> requestBduiBlocks(bduiUrl)
                screenId > 0 -> onCartCount(screenId)
                else -> parseBduiBlocks(screenName).let { publishBlocks(it) }
            }
        }
    }

    /**
     * Fetches the layout text from the repository, then parses it and publishes the resulting
     * blocks.
     */
    private suspend fun requestBduiBlocks(url: String) = parseBduiBlocks(repoBdui.request(url)).let {
        publishBlocks(it)
    }

    /**
     * Works in two passes. The first converts each parsed element with the visitor and fills
     * offer-bearing blocks through their loader; the cast throws ClassCastException if the visitor
     * returns something that is not a Block. The second maps and caps vertical items.
     */
    private suspend fun parseBduiBlocks(bdui: String): List<Block> = parseBduiJsonUseCase.parse(bdui).map {
        when (val block = it.accept(uiBlockVisitor) as Block) {
            is Block.HorizontalOffers -> getOffersForOffersBlockUseCase.loadOffersForState(block)
            is Block.VerticalOffers -> getVerticalOffersForOffersBlockUseCase.loadOffers(block)
            is Block.Brand -> getOffersForBrandUseCase.loadCartOffers(block)
            else -> block
        }
    }.map { //size of items limit
        // Favourite ids here come from the repository snapshot, because at load time no favourites
        // emission is at hand.
        when (it) {
            is Block.VerticalOffers -> {
                val limit = it.itemsWithLimit.size.takeIf { size -> size <= VERTICAL_OFFERS_LIMIT } ?: VERTICAL_OFFERS_LIMIT
                val model = it.itemsWithLimit.take(limit).mapIndexed { index, offer ->
                    OfferModelMapper.toOfferModel(
                        offer,
                        getCartItems(),
                        getFavouriteItems().map { favourite -> favourite.id },
                        repoUser.getUser().sberPrime.active,
                        repoFastDelivery.isEnabled(),
                        repoRegion.getCurrentRegion(),
                        repoFastDelivery.getDeliveryType(),
                        OfferBonusCoinsSettings(repoRegion.getCurrentRegion()?.features?.isBranoNexAvailable ?: false),
                        getNotifyEanList(),
                        repoUser.isAuthorized(),
                        OfferFeatureSettings(),
                        limit,
                        index,
                        OfferMode.VERTICAL,
                    )
                }
                it.copy(itemsStates = model)
            }

            else -> it
        }
    }

    /**
     * Fires only for remote screens, that is, when bduiUrl is not blank. An empty block list is
     * reported as ScreenErrorEvent; anything else is reported as ScreenShownEvent. Later reloads,
     * including retries after an error, send nothing.
     */
    private fun trackScreenOpen(blocks: List<Block>) {
        if (screenOpenTracked && bduiUrl.isNotBlank()) {
            screenOpenTracked = false
            if (blocks.isEmpty()) analytics.trackEvent(ScreenErrorEvent(bduiUrl))
            else analytics.trackEvent(ScreenShownEvent(bduiUrl))
        }
    }

    /** Vertical offers arrive already mapped and capped by parseBduiBlocks. */
    private fun publishBlocks(blocks: List<Block>) {
        // Replaces all blocks at once and snapshots the toggles, cart, favourites and notify list
        // from their sources. An empty block list is shown as the error state, so a layout that
        // parses to nothing shows the error screen.
        uiState.update {
            it.copy(
                uiBlocks = it.uiBlocks.copy(blocks = blocks),
                isLoading = false,
                isError = blocks.isEmpty(),
                fastDeliveryAddressAvailable = repoFastDelivery.isAvailable(),
                installmentAvailableByToggle = isInstallmentAvailable(),
                isWowSalesLabelEnabledByToggle = isWowRemainsEnabled(),
                isShortShelfLifeToogleEnabled = isExpLabelEnabled(),
                cartItems = getCartItems(),
                favorites = getFavouriteItems(),
                notifyOfferEanList = getNotifyEanList()
            )
        }
        // Tracked after the state is published, using the same block list.
        trackScreenOpen(blocks)
    }

    /**
     * Single entry point for UI actions. Most branches only emit a navigation event. Favourite
     * toggles, amount changes and reloads launch coroutines, while UpdateWhenResume refreshes
     * state synchronously.
     */
    fun onAction(action: CatalogAction) {
        when (action) {
            is CatalogAction.BrandShowAlOffers -> {
                val brand = action.item
                // Ids that are not Int are dropped before conversion to an IntArray.
                val offerIds = brand.ids.filterIsInstance<Int>().toIntArray().arrayToString()
                // contentToString gives the bracketed form; for example, eans 12 and 34 become
                // "[12, 34]".
                val eans = brand.eans.map { it.toString() }.toTypedArray().contentToString()
                actions.tryEmit(EventWrapper(CatalogEvent.OpenBrandOffers(brand.title, offerIds, eans)))
            }

            is CatalogAction.BrandOfferClick -> actions.tryEmit(EventWrapper(CatalogEvent.OpenOffer(action.offerId)))

            is CatalogAction.OnAnalogsClick -> {
                // A TreeMap keeps the keys sorted, and a repeated key keeps its last value. For
                // example, a MapRepo with key brand and value x becomes the entry filters[brand][]
                // = x. Filters that are not MapRepo are skipped.
                val filters = TreeMap<String, String>()
                for (filter in action.filters.filterIsInstance<MapRepo>()) {
                    filters["filters[${filter.key}][]"] = filter.value
                }
                val args = MapForSafeArgs(filters)
                actions.tryEmit(EventWrapper(CatalogEvent.OpenFilters(args)))
            }

            is CatalogAction.OnArrowClickWithEans ->
                actions.tryEmit(EventWrapper(CatalogEvent.OpenOfferList(action.title, action.eans)))

            is CatalogAction.OnArrowClickWithIds ->
                actions.tryEmit(EventWrapper(CatalogEvent.OpenOfferList(action.title, ids = action.ids)))

            is CatalogAction.OnFavoriteClick -> onFavoriteClick(action)

            is CatalogAction.OnOfferClick -> actions.tryEmit(EventWrapper(CatalogEvent.OpenOffer(action.id)))

            is CatalogAction.OnBannerClick -> {
                // Routing runs before analytics, and the route string is sent to analytics as is.
                handleDeepLink(action.banner.route)
                analytics.trackEvent(BannerClickEvent(bduiUrl, action.banner.route))
            }

            is CatalogAction.DeeplinkAction -> {
                handleDeepLink(action.deeplink)
                // Each subtype sends its own click event, and handleDeepLink has already run for
                // all of them.
                when (action) {
                    is CatalogAction.DeeplinkAction.Button ->
                        analytics.trackEvent(ButtonClickEvent(bduiUrl, action.title, action.deeplink))
                    is CatalogAction.DeeplinkAction.Category ->
                        analytics.trackEvent(CategoryClickEvent(bduiUrl, action.title))
                    is CatalogAction.DeeplinkAction.Suggest ->
                        analytics.trackEvent(SuggestClickEvent(bduiUrl, action.title))
                }
            }

            is CatalogAction.UrlAction -> {
                // URL actions open as a web app event rather than going through handleDeepLink.
                // The analytics in also runs whatever tryEmit returned.
                actions.tryEmit(
                    EventWrapper(
                        CatalogEvent.OpenWebApp(action.url)
                    )
                ).also {
                    when (action) {
                        is CatalogAction.UrlAction.Button -> analytics.trackEvent(ButtonClickEvent(bduiUrl, action.title, action.url))
                        is CatalogAction.UrlAction.Category -> analytics.trackEvent(CategoryClickEvent(bduiUrl, action.title))
                        is CatalogAction.UrlAction.Suggest -> analytics.trackEvent(SuggestClickEvent(bduiUrl, action.title))
                    }
                }
            }

            is CatalogAction.OnUpdateClick -> loadScreenDelayed(action.delay)

            is CatalogAction.OnClickableTextClick -> {
                // ERROR links do nothing. BROWSER and WEB_APP differ only in which event is
                // emitted.
                when (action.key) {
                    OfferLinkType.BROWSER -> actions.tryEmit(EventWrapper(CatalogEvent.OpenBrowser(action.link)))
                    OfferLinkType.DEEPLINK -> handleDeepLink(action.link)
                    OfferLinkType.WEB_APP -> actions.tryEmit(EventWrapper(CatalogEvent.OpenWebApp(action.link)))
                    OfferLinkType.ERROR -> Unit
                }
            }

            // Picks up changes made elsewhere while the screen was in the background. Horizontal
            // items get isNotifyChecked re-derived from the notify list, and cart, favourites and
            // notify list are re-read. Vertical blocks keep their published states.
            CatalogAction.UpdateWhenResume -> {
                val blocks = uiState.value.uiBlocks.blocks
                val newBlocks = blocks.map {
                    when (it) {
                        is Block.HorizontalOffers -> {
                            it.copy(itemsWithLimit = it.itemsWithLimit.filterIsInstance<HorizontalProductViewState>().map {
                                // getNotifyEanList is called again for each item, and an item is
                                // checked only if its ean is in that list.
                                it.copy(isNotifyChecked = getNotifyEanList().contains(it.ean))
                            })
                        }
                        else -> it
                    }
                }
                uiState.update {
                    it.copy(
                        uiBlocks = it.uiBlocks.copy(blocks = newBlocks),
                        cartItems = getCartItems(),
                        favorites = getFavouriteItems(),
                        notifyOfferEanList = getNotifyEanList()
                    )
                }
            }

            is CatalogAction.OnNotifyClick -> {
                when (action.checked) {
                    true -> {
                        // Turning notification on requires login. An unauthorized user is sent to
                        // authorization and nothing is saved. Turning it off deletes the ean
                        // without any auth check.
                        if (repoUser.isAuthorized()) {
                            repoCatalog.saveEanNotifyWhenOfferWillAvailable(action.ean)
                        } else {
                            actions.tryEmit(EventWrapper(CatalogEvent.OpenAuthorization))
                        }
                    }

                    false -> repoCatalog.deleteEanNotifyOfferWillAvailable(action.ean)
                }
            }

            is CatalogAction.OnAmountChanged -> {
                // Only Success refreshes cartItems from the repository, while Failure and Loading
                // leave the state unchanged. Horizontal cartAmount values follow through the
                // cartState collector in init when the repository emits.
                scope.launch {
                    val result = repoCart.changeAmount(
                        action.id,
                        action.price,
                        action.amount,
                        action.buttonType,
                        EventSource.Bdui,
                        Source.BDUI_SCREEN,
                    )
                    when (result) {
                        is Failure, Loading -> Unit
                        is Success<*> -> uiState.update { it.copy(cartItems = repoCart.getCartItems()) }
                    }
                }
            }
        }
    }
}
