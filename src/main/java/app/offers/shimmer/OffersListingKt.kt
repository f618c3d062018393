/*
 * Draws the catalogue offers list as a lazy column and wires its side effects: paging requests,
 * visibility analytics, banner load events and an embedded specials block. OffersListing builds a
 * flat list of CatalogItem entries from CatalogueOffersState. It passes that list to OffersContent
 * together with three mutable index holders, and OffersContent emits lazy items for each entry and
 * records where the top banners, middle banners and specials sit. The visible-range tracker reads
 * those indexes back whenever it reports what is on screen. Every user interaction leaves through
 * the single onAction callback as an OffersEvent. The specials model and the OffersCollector are
 * created here and disposed from DisposableEffect blocks.
 */
package app.offers.shimmer

import renrino.OffersCollector
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.ImageLoader2 as ImageLoader
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import app.price.collectVisibleItems
import logging.Logger
import app.cart.model2.CatalogOfferItem
import app.cart.model2.OfferMode
import offer.toOfferUiModel
import offer.OfferItemShimmer as ShimmerPlaceholder
import app.catalog.ui.CatalogItem
import app.catalog.ui.CatalogueOffersState
import app.catalog.ui.LoadingState
import app.catalog.ui.OffersEvent
import app.catalog.ui.ScreenMode
import app.ui.VisibleState
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.recommendation2.RecommendationSlot
import app.resources2.PluralsRes
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.main.BannerInfoState
import ui.sortandfilter.SortAndFilterBar
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import app.special.AppAction as SpecialProductAction
import app.specialoffers.SpecialOffers as SpecialProductsList
import app.chat.pharmacist.Typography
import app.chat.pharmacist.ColorTokens
import app.ui.VisibleStateTracker as VisibleRangeTracker
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import app.ui.compose.showIf as VisibilityContainer
import app.ui.compose.withTestId as testTagId
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Of the parameters, slot and integer are only used as Koin parameters for the specials model,
 * along with an empty string between them. The CatalogueOffersState passed in drives every block
 * that is shown.
 */
@Composable
fun OffersListing(
    key: String,
    integer: Int?,
    slot: RecommendationSlot?,
    listState: LazyListState,
    loadingState: LoadingState,
    state: CatalogueOffersState,
    modifier: Modifier = Modifier,
    logger: Logger = koinInject(),
    imageLoader: ImageLoader = koinInject(),
    onAction: (OffersEvent) -> Unit,
) {
    // The qualifier is the simple class name of SpecialModelStrategy.Specials. The parameters
    // lambda is read by Koin only when it creates the instance.
    val specialsModel = koinInject<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
        qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
        parameters = { parametersOf(slot, "", integer) },
    )
    // koinInject keeps the model for the listing's composition (the voyager form needs a Screen); it is
    // disposed when the listing leaves.
    DisposableEffect(specialsModel) { onDispose { specialsModel.onDispose() } }
    // Held out until the promotions' horizontal list is in the build (HorizontalPromoScreenModel, PromoPlacement,
    // promomodel.PromoListState and promoui.HorizontalPromoList are written nowhere; promo/compose is out):
    // val promoModel = rememberKoinScreenModel<HorizontalPromoScreenModel>(
    //     parameters = { parametersOf(PromoPlacement.Listing) },
    // )
    // val promoState = promoModel.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // List positions of the banner and specials blocks, sent along with the visible range
    val topBannersIndex = remember { mutableIntStateOf(-1) }
    // Stays at -1 until OffersContent meets a MiddleBanners entry. The tracker sends the value as
    // it is, so -1 reaches the view event when there is no such entry.
    val middleBannersIndex = remember { mutableIntStateOf(-1) }
    // Unlike the two banner indexes, this one is written inside the specials item's content. It
    // therefore changes only once that item is actually composed, that is, scrolled into the
    // viewport.
    val specialsIndex = remember { mutableIntStateOf(-1) }
    val context = LocalContext.current
    // Recomputed only when totalCount changes. The count both chooses the plural form and fills
    // the number, so a totalCount of 21 yields the form for 21 with "21" inserted.
    val offersCountText = remember(state.totalCount) {
        context.resources.getQuantityString(PluralsRes.offersCount, state.totalCount, state.totalCount)
    }
    // Created once, with no remember keys. It keeps the offers, the isRenrinoSource flag and the
    // onAction lambda from the first composition, and later offer lists reach it only through
    // updateOffers below.
    val renrinoCollector = remember {
        // One analogue model per offer present at the first composition.
        val screenAnalogueModels = state.offers.map { OffersCollector.fromOffer(it) }
        // Analogue tracking is only wired when the feature is enabled and at least one offer
        // actually has renrino; otherwise only snippet events are reported.
        val isSnippetEnabled = state.offers.any { !it.isRenrinoEmpty() } && state.isRenrinoSource
        // Example: offers [A with renrino, B without] and isRenrinoSource true give
        // SnippetSetWithMap. The same offers with isRenrinoSource false, or any offers with all
        // renrino empty, give SnippetSetOnly.
        val renrinoSnippetEvents = if (isSnippetEnabled)
            OffersCollector.Config.SnippetSetWithMap(
                screenAnalogueModels,
                { snippetEventSet, renrinoEventSet ->
                    onAction(OffersEvent.SendTrackingAnalytics(snippetEventSet, renrinoEventSet))
                },
                {
                    // Renrino display errors are sent out as an OffersEvent rather than being
                    // written through the logger.
                    onAction(OffersEvent.LogErrorShowRenrino(it))
                }
            )
        else OffersCollector.Config.SnippetSetOnly(screenAnalogueModels) { snippetEventSet ->
            onAction(OffersEvent.SendTrackingAnalytics(snippetEventSet))
        }
        // The collector is given the composition's coroutine scope, so any work it launches there
        // is cancelled when the listing leaves composition.
        OffersCollector(renrinoSnippetEvents, coroutineScope)
    }
    // Keyed on the offers list. On each change, Compose first runs the previous effect's
    // ModelDisposer, which disposes the collector. Then this block runs again, passing the new
    // list to the same collector and returning a fresh ModelDisposer. The final dispose happens
    // when the listing leaves.
    DisposableEffect(state.offers) {
        renrinoCollector.updateOffers(state.offers)
        // A DisposableEffect block must end with a DisposableEffectResult, and ModelDisposer
        // supplies it.
        ModelDisposer(renrinoCollector)
    }
    // Keyed on the size, not the list. A new list of equal size sends nothing, while a page
    // growing from 20 to 40 offers sends the whole 40.
    LaunchedEffect(state.offers.size) {
        onAction(OffersEvent.OnOffersLoaded(state.offers))
    }
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the last visible index changes, and 0 when nothing is laid
        // out. The debounce passes an index only after it has stayed the same for 300 ms.
        // ScrollEndCollector then sends LoadMore if the index is greater than totalItemsCount
        // minus 5 and the list is scrolled off its first item. Example: with 45 items, a last
        // index of 41 qualifies.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .debounce(300L)
            .collect(ScrollEndCollector(listState, onAction))
    }
    // Sends one BannerLoaded for each special item every time specialItems changes by equality.
    LaunchedEffect(state.specialItems) {
        state.specialItems.forEach { onAction(OffersEvent.BannerLoaded(it)) }
    }
    // A null topBanners list sends nothing.
    LaunchedEffect(state.topBanners) {
        state.topBanners?.forEach { onAction(OffersEvent.BannerLoaded(it)) }
    }
    // Lets the Unit-keyed effect below read the newest state without restarting. Other values
    // captured by that effect, such as onAction and the index holders, stay those of the first
    // composition.
    val currentState by rememberUpdatedState(state)
    LaunchedEffect(Unit) {
        // The tracker runs in this effect's scope. Its range callback reads the three block
        // indexes at emission time, not at creation, and its error callback logs through logger as
        // a CustomError.
        val tracker = VisibleRangeTracker(
            this,
            { range ->
                onAction(
                    OffersEvent.OffersViewNeonEvent(
                        VisibleState(range.firstVisibleItemPosition, range.lastVisibleItemPosition),
                        topBannersIndex.intValue,
                        middleBannersIndex.intValue,
                        specialsIndex.intValue
                    )
                )
            },
            { logger.log(LogErrorType.CustomError(it.toString())) }
        )
        // headerCount is 2 when the sort or filter bar is shown and 1 otherwise. Example: with the
        // bar shown, visible offer items at lazy indexes 3, 4 and 5 become offers 1 to 3. With no
        // offer visible, both bounds are 0. lastVisibleIndex is taken from the last visible item
        // of any type and is not clamped.
        collectVisibleItems(listState, onScroll = { visibleItems ->
            // Offer positions are counted without the leading header items
            val headerCount = (if (currentState.filterSortingState.sortVisibility || currentState.filterSortingState.filtersVisibility) 1 else 0) + 1
            val offerIndexes = visibleItems
                .filter { it.contentType == "offer_item" }
                .map { it.index - headerCount }
            val lastVisibleIndex = visibleItems.lastOrNull()?.let { it.index - headerCount } ?: 0
            val firstOffer = offerIndexes.firstOrNull()?.coerceAtLeast(0) ?: 0
            val lastOffer = offerIndexes.lastOrNull()?.coerceAtLeast(0) ?: 0
            tracker.emitState(VisibleState(firstOffer, lastOffer))
            renrinoCollector.onVisibleRange(firstOffer, lastOffer)
            onAction(OffersEvent.SaveLastVisibleItemIndex(lastVisibleIndex))
        })
    }
    // Refresh runs each time specials switch on (the state's isRecomRequestValid: specials is not a field of
    // CatalogueOffersState); switching them off stops nothing already loaded.
    LaunchedEffect(state.isRecomRequestValid) {
        // The fetch runs on the first composition if the flag is already true, and again on every
        // change from false to true.
        if (state.isRecomRequestValid) {
            // A new FetchOffers instance is sent on each fetch.
            specialsModel.onAction(SpecialProductAction.FetchOffers())
        }
    }
    // Held out with the promotions' list above:
    // LaunchedEffect(state.isFewResults) {
    //     if (state.isFewResults) {
    //         promoModel.load(RecommendationSlot.PROMO_LISTING)
    //     }
    // }
    // LaunchedEffect(promoState.value.items) {
    //     promoModel.onItemsChanged(promoState.value.items)
    // }
    // Rebuilt only when specials, top banners or offers change; other state changes reuse the
    // previous list.
    val offerListItems = remember(state.specialItems, state.topBanners, state.offers) {
        // The position of an entry in this list is the index OffersContent records for the banner
        // and specials blocks. Entries that emit no lazy item still take a position, so these
        // indexes can differ from lazy-list indexes.
        state.buildItems().items
    }
    val backgroundColor = ColorTokens.colorWhite
    // Only the expiring-goods mode rounds the top corners. Because clip runs before background,
    // the white fill and the list content are both cut to this shape.
    val shape = if (state.screenMode == ScreenMode.EXPIRING_GOODS_MODE) {
        RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp)
    } else {
        RoundedCornerShape(0.dp)
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor)
    ) {
        // OffersContent is composed under VisibilityContainer with !state.isError as its
        // condition, while the Box and its background are composed in every case.
        VisibilityContainer(!state.isError) {
            // Arguments are positional and must keep the order of the parameters of OffersContent.
            OffersContent(
                offersCountText,
                state,
                specialsModel,
                listState,
                topBannersIndex,
                middleBannersIndex,
                specialsIndex,
                loadingState,
                offerListItems,
                imageLoader,
                onAction
            )
        }
    }
}

/**
 * The opt-in is needed for stickyHeader. The function turns each CatalogItem into zero or one lazy
 * items, in list order, and always appends a trailing loading item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OffersContent(
    offersCountText: String,
    state: CatalogueOffersState,
    specialsModel: SpecialListScreenModel<SpecialModelStrategy.Specials>,
    listState: LazyListState,
    topBannersIndex: MutableIntState,
    middleBannersIndex: MutableIntState,
    specialsIndex: MutableIntState,
    loadingState: LoadingState,
    offerListItems: SnapshotStateList<CatalogItem>,
    imageLoader: ImageLoader,
    onAction: (OffersEvent) -> Unit,
) {
    // Shares listState with the scroll-end and visible-range collectors in OffersListing, so they
    // observe the same layout this column produces.
    LazyColumn(
        modifier = Modifier
            .testTagId("offers_listing")
            .fillMaxWidth()
            .background(ColorTokens.colorShadowMedium2),
        state = listState,
    ) {
        // The loop runs inside the LazyListScope builder, so the index holders below are written
        // each time the builder re-runs, not when items are drawn.
        offerListItems.forEachIndexed { index, catalogItem ->
            when (catalogItem) {
                is CatalogItem.TopBanners -> {
                    // Written before the emptiness check, so an entry with no banners still
                    // records its position.
                    topBannersIndex.intValue = index
                    if (catalogItem.banners.isNotEmpty()) {
                        // The fixed key allows only one such spacer per list, so a second
                        // non-empty top-banner entry would give a duplicate key.
                        item(key = "top_banners_header") {
                            Spacer(Modifier.height(16.dp))
                        }
                        // The header spacer has its own fixed key, so only one top-banner entry
                        // may exist in the list or keys would collide.
                        // Not drawn: the banner list below names onBannerClick, which BannersListView calls onBannerInfo:
                        // item(catalogItem.key, catalogItem.name) {
                        //     BannersListView(
                        //         modifier = Modifier
                        //             .background(ColorTokens.colorWhite)
                        //             .padding(top = 15.dp),
                        //         banners = catalogItem.banners,
                        //         false,
                        //         false,
                        //         onBannerClick = {
                        //             onAction(OffersEvent.OnBannerInfoClick(BannerInfoState(it.organization, it.erid, it.erid, it.siteLink)))
                        //         },
                        //         ColorTokens.colorWhite
                        //     )
                        // }
                    }
                }
                // SortAndFilterBar is matched by equality, not with is, because the entry carries
                // no data.
                CatalogItem.SortAndFilterBar -> {
                    // This is the same condition OffersListing uses to count a header item, so the
                    // two must change together or offer positions shift by one.
                    if ((state.filterSortingState.sortVisibility || state.filterSortingState.filtersVisibility)) {
                        // The entry's name is passed as the key and its key as the content type,
                        // in the order stickyHeader takes them.
                        stickyHeader(catalogItem.name, catalogItem.key) {
                            OffersHeader(state, onAction)
                        }
                    }
                }
                is CatalogItem.OffersCount -> item(catalogItem.name, catalogItem.key) {
                    // The text is computed and remembered in OffersListing, so this item does no
                    // resource lookup.
                    OffersCounter(offersCountText)
                }
                // Keyed by the item's name (unique: "offer:<id>"), typed by its key ("offer_item", what the visible
                // items are filtered on above): the key first, as LazyListScope.item takes them.
                is CatalogItem.OfferItem -> item(catalogItem.name, catalogItem.key) {
                    // The full list and this entry's position are passed so the UI model receives
                    // listCount and index.
                    OfferItem(
                        catalogItem.offer,
                        state,
                        offerListItems,
                        index,
                        imageLoader,
                        onAction
                    )
                }
                is CatalogItem.MiddleBanners -> {
                    // Recorded before the emptiness check, in the same way as the top-banner
                    // index.
                    middleBannersIndex.intValue = index
                    if (catalogItem.banners.isNotEmpty()) {
                        item(catalogItem.name, catalogItem.key) {
                            RenrinoBanners(
                                catalogItem.banners,
                                onAction
                            )
                        }
                    }
                }
                is CatalogItem.SpecialsItem -> {
                    // This matches the condition of the fetch effect in OffersListing, so the
                    // block appears only while specials are requested.
                    if (state.isRecomRequestValid) {
                        // Here the entry's key is the lazy key and "specials" is the content type,
                        // the reverse of the argument order used for the other entries.
                        item(catalogItem.key, "specials") {
                            // Written during composition of the item's content, so it holds -1
                            // until the specials block is first composed.
                            specialsIndex.intValue = index
                            SpecialsItem(
                                specialsModel,
                                onAction
                            )
                        }
                    }
                }
                is CatalogItem.PromosItem -> {
                    // Held out with the promotions' list (see OffersListing):
                    // if (state.isFewResults) {
                    //     item(catalogItem.key, catalogItem.name) {
                    //         PromoBlock(
                    //             promoModel,
                    //             promoState,
                    //             onAction
                    //         )
                    //     }
                    // }
                }
                is CatalogItem.AnalogsLegalWordingItem -> item(catalogItem.name, catalogItem.key) {
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
        // Always the last lazy item, so totalItemsCount in ScrollEndCollector counts it as well.
        item("shimmed_offer", contentType = { "shimmed_offer" }) {
            LoadingItem(loadingState)
        }
    }
}

@Composable
private fun OffersHeader(
    state: CatalogueOffersState,
    onAction: (OffersEvent) -> Unit,
) {
    // Sorting is active only when there are offers.
    val isNotEmpty = state.offers.isNotEmpty()
    val hasFilters = state.filterSortingState.filtersVisibility
    // Example: 0 offers with 2 filters applied leaves filtering active while sorting is inactive.
    val hasContent = state.offers.isNotEmpty() || state.filterSortingState.filtersCount > 0
    SortAndFilterBar(
        modifier = Modifier
            .background(ColorTokens.colorWhite)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        isFiltersChecked = hasFilters,
        isFiltersActive = hasContent,
        isSortActive = isNotEmpty,
        sortType = state.filterSortingState.sortType,
        filtersCount = state.filterSortingState.filtersCount,
        onSortClick = {
            onAction(OffersEvent.OnSortClick)
        }, onFilterClick = { onAction(OffersEvent.OnFilterClick) }
    )
}

@Composable
private fun OffersCounter(offersCountText: String) {
    Text(
        text = offersCountText,
        modifier = Modifier
            .testTagId("offers_counter")
            .fillMaxWidth()
            .background(ColorTokens.colorWhite)
            .padding(top = 8.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp),
        color = theme.colorTextSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Typography.bodyMedium.fontFamily,
    )
}

@Composable
private fun OfferItem(
    catalogItem: OfferRepo,
    state: CatalogueOffersState,
    offerListItems: SnapshotStateList<CatalogItem>,
    index: Int,
    imageLoader: ImageLoader,
    onAction: (OffersEvent) -> Unit,
) {
    // Availability of an address is derived from fastDeliveryAddress being non-null, and notify
    // availability from whether the user is authorized.
    CatalogOfferItem(
        state = catalogItem.toOfferUiModel(
            cartItems = state.cartItems,
            favorites = state.favourites,
            isUserAdult = state.isUserAdult,
            isAddressAvailable = state.fastDeliveryAddress != null,
            region = state.currentRegion,
            savedAddress = state.fastDeliveryAddress,
            bonusCoinsSettings = state.bonusCoinsSettings,
            eanNotifyOfferListInDB = state.eanNotifyOfferListInDB,
            isNeedToNotifyEnabled = state.isUserAuthorized,
            frcSettings = state.frcSettings,
            listCount = offerListItems.size,
            index = index,
            mode = OfferMode.VERTICAL
        ),
        imageLoaderCompose = imageLoader,
        onFavoriteClick = { selected ->
            onAction(OffersEvent.OnFavouriteClick(catalogItem, selected))
        },
        onRenrinoGroupClick = { onAction(OffersEvent.OnRenrinoClick(catalogItem, index)) },
        onAdultClick = { onAction(OffersEvent.OnAdultClick) },
        onOfferClick = { onAction(OffersEvent.OnItemClick(catalogItem)) },
        onNotifyCheckChanged = { checked -> onAction(OffersEvent.OnNotifyOfferAvailable(checked, catalogItem, index)) },
        modifier = Modifier
            .testTagId("catalog_offer_item")
            .background(ColorTokens.colorWhite)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        // The row's "Add to cart" button (LanmenixListBuyButton's StatusButton calls onAddToCart).
        onAddToCart = {
            val increment = catalogItem.increment(1)
            onAction(OffersEvent.OnItemAmountChanged(catalogItem, increment, catalogItem.renrino.count > 0, ButtonType.BUTTON))
            // OffersEvent has no OnCartCountChanged (OnItemAmountChanged carries the change):
            // onAction(OffersEvent.OnCartCountChanged(catalogItem.id, increment))
        },
        onAmountChanged = { amount, isIncrement, buttonType ->
            if (isIncrement) {
                // Whatever catalogItem.increment returns is sent as the changed amount. The
                // renrino flag is true whenever the offer's renrino count is above zero.
                val increment = catalogItem.increment(amount)
                onAction(OffersEvent.OnItemAmountChanged(catalogItem, increment, catalogItem.renrino.count > 0, buttonType))
                // onAction(OffersEvent.OnCartCountChanged(catalogItem.id, increment))
            } else {
                // Decrement follows the same path as increment and keeps the button type the row
                // reported.
                val decrement = catalogItem.decrement(amount)
                onAction(OffersEvent.OnItemAmountChanged(catalogItem, decrement, catalogItem.renrino.count > 0, buttonType))
            }
        },
        // The economy label's show (its "selection" slot); OffersEvent has no OnOfferInfoClick / OnOfferShown:
        // { onAction(OffersEvent.OnOfferInfoClick) },
        // { isShown -> onAction(OffersEvent.OnOfferShown(isShown, catalogItem, index)) },
        onSelectionChange = { onAction(OffersEvent.SendOfferEconomyShowAnalytics(catalogItem.name)) },
        onSimilarClick = { onAction(OffersEvent.OnSearchSuggestClick(catalogItem.name)) },
    )
}

@Composable
private fun RenrinoBanners(
    banners: List<ru.sylalio.lanmenix.banners.BannerState>,
    onAction: (OffersEvent) -> Unit,
) {
    // Not drawn: the banner list below names onBannerClick, which BannersListView calls onBannerInfo:
    // BannersListView(
    //     modifier = Modifier
    //         .background(ColorTokens.colorWhite)
    //         .padding(top = 4.dp, bottom = 8.dp),
    //     banners = banners,
    //     false,
    //     false,
    //     onBannerClick = { bannerState ->
    //         onAction(
    //             OffersEvent.OnBannerInfoClick(BannerInfoState(bannerState.organization, bannerState.erid, bannerState.erid, bannerState.siteLink))
    //         )
    //     },
    //     ColorTokens.colorWhite
    // )
}

/**
 * Draws the specials block from the model's sortingOption state and forwards the model's effects
 * to onAction.
 */
@Composable
private fun SpecialsItem(
    specialsModel: SpecialListScreenModel<SpecialModelStrategy.Specials>,
    onAction: (OffersEvent) -> Unit,
) {
    // Collected with lifecycle awareness, so updates pause while the lifecycle is below the
    // started state.
    val specialsState by specialsModel.sortingOption.collectAsStateWithLifecycle()
    // Keyed on Unit, so collection starts when the lazy item is composed and stops when it leaves.
    // Scrolling the block out and back in starts a new collection.
    LaunchedEffect(Unit) {
        // The collector keeps the onAction of the first composition of this item.
        val collector = OffersEventCollector(onAction)
        // Only events whose content is non-null after getContentIfNotHandled reach the collector.
        specialsModel.effects
            .filterNotNull()
            .onEach { event -> event.getContentIfNotHandled()?.let { collector.onEvent(it) } }
            .launchIn(this)
    }
    // remember(specialsModel) keeps one ActionRefHandler per model, so the onAction argument stays
    // the same object across recompositions.
    SpecialProductsList(
        specialsState,
        onAction = remember(specialsModel) { ActionRefHandler(specialsModel) },
    )
}

// Held out with the promotions' list (see OffersListing): HorizontalPromoScreenModel, PromoListState,
// HorizontalPromoList are written nowhere.
// @Composable
// private fun PromoBlock(
//     promoModel: HorizontalPromoScreenModel,
//     promoState: State<PromoListState>,
//     onAction: (OffersEvent) -> Unit,
// ) {
//     // Nothing is drawn until promo items arrive.
//     VisibilityContainer(promoState.value.items.isNotEmpty()) {
//         val promo = stringResource(R.string.promo_title)
//         HorizontalPromoList(
//             title = promo,
//             list = promoState.value,
//             modifier = Modifier.padding(top = 16.dp),
//             onPromoClick = { promoItem, _ ->
//                 promoModel.markViewed(promoItem.id)
//                 onAction(OffersEvent.OnPromoClick(promoItem))
//             },
//             onPromoShown = {
//                 promoModel.markViewed(it.id)
//                 onAction(OffersEvent.OnPromoAdvClick(it))
//             },
//             onVisibleChanged = { visibleValue ->
//                 onAction(OffersEvent.OnSpecialOffersVisible(visibleValue))
//             },
//             onVisibleRangeChanged = {
//                 promoModel.onVisibleRangeChanged(it)
//             },
//         )
//     }
// }

@Composable
private fun LoadingItem(loadingState: LoadingState) {
    // Fades the loading shimmer in and out while a next page is being loaded.
    AnimatedVisibility(
        visible = loadingState.isPaginatingLoading,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ShimmerPlaceholder()
    }
}
