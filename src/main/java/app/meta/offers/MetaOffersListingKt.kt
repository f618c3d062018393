/*
 * Renders a category's offers in Compose as a lazy column built from state.listItems(). The rows
 * are optional top banners, a sticky sort and filter bar, offer cards, banner and specials rows,
 * and a description block. One-shot events from offersStateHolder become calls to the caller's
 * callbacks. Scrolling flows the other way, as next-page requests, throttled visible-range reports
 * and shown-snippet analytics. The positions of the banner and specials rows are written while the
 * rows are declared and read later by the scroll callbacks, and a specials screen model from Koin
 * feeds the specials row.
 */
package app.meta.offers

import app.catalogue.offer.CatalogueAnalytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.banner.BannersListView
import catalog.CategoryId
import ui.sortandfilter.SortAndFilterBar
import app.image.ImageLoader2
import kotlinx.coroutines.flow.launchIn
import logging.Logger
import mappers.toOfferModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.main.BannerInfoState
import ru.sylalio.lanmenix.metac.screens.category.CategoryAction
import ru.sylalio.lanmenix.metac.screens.category.CategoryScreenState
import ru.sylalio.lanmenix.metac.screens.category.CategoryViewModel
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import ru.sylalio.lanmenix.specials.models.SpecialProductAction
import screenmodel.rememberKoinScreenModel
import scroll.observeScroll
import app.cart.model2.CatalogOfferItem
import app.cart.model2.OfferMode
import specialevents.SpecialsEvent
import specialslist.SpecialProductsBlock
import theme.ColorWhite
import tracking.SnippetEventTracker
import viewport.VisibleRange
import viewport.VisibleRangeThrottler
import viewport.onEachEvent

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MetaOffersListing(
    modifier: Modifier = Modifier,
    state: MetaOffersState,
    offersStateHolder: ScreenHolder,
    screenState: CategoryViewModel.ScreenState,
    screenStateHolder: CategoryScreenState,
    analytics: CatalogueAnalytics = koinInject(),
    logger: Logger = koinInject(),
    imageLoader: ImageLoader2 = koinInject(),
    onFavoriteChange: (OfferRepo, Boolean) -> Unit = { _, _ -> },
    onOfferClick: (OfferRepo) -> Unit = {},
    onOfferCardAction: () -> Unit = {},
    onOfferSecondaryClick: (OfferRepo) -> Unit = {},
    onShowAdultConfirmationDialog: ((Boolean) -> Unit) -> Unit,
    onShowRenrino: (OfferRepo) -> Unit,
    onShowRenrinoBsd: (OfferRepo) -> Unit,
    onAuthorize: () -> Unit,
    onShowPopupNotifyOfferAvailability: () -> Unit,
    onShowPreorderPopup: (OfferRepo) -> Unit,
    onShowVmtOffersBsd: (OfferRepo, Int) -> Unit,
    onOfferToggle: (OfferRepo, Boolean) -> Unit = { _, _ -> },
    onAddedToCart: (Int, Int) -> Unit = { _, _ -> },
    onCartCountChange: (OfferRepo, Int, Int, Boolean, ButtonType, Boolean) -> Unit = { _, _, _, _, _, _ -> },
    onOfferCheckedChange: (OfferRepo, Boolean) -> Unit = { _, _ -> },
    onShowOffer: (Int, Int) -> Unit,
    onOpenAll: (CategoryId, String, CategoryId, RecommendationSlot) -> Unit,
    onShowBannerInfoBsd: (String, BannerInfoState) -> Unit,
) {
    val slot = RecommendationSlot.OFFER_RECOMMENDATION_META
    // The instance is picked by the Specials strategy's simple class name and tagged with the slot
    // key, so this slot gets its own instance. It is built with the slot, an empty string and null
    // as parameters.
    val screenModel = rememberKoinScreenModel<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
        qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
        tagSuffix = slot.key,
        parameters = { parametersOf(slot, "", null) },
    )
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // One list state is shared by the LazyColumn, the scroll events handled below and
    // observeScroll, so all three see the same positions.
    val listState = rememberLazyListState()

    // Positions of the banner and specials rows, reported together with the visible range
    var topBannersIndex by remember { mutableIntStateOf(-1) }
    // Each index starts at -1, meaning the row is absent. Otherwise it holds the row's position in
    // listItems, not its position in the lazy column.
    var bannersIndex by remember { mutableIntStateOf(-1) }
    var specialsIndex by remember { mutableIntStateOf(-1) }

    // Created once for the composition. In batch mode each delivered set of snippet events is
    // forwarded item by item to analytics.onSnippetShown, and the tracker's work runs in the
    // composition's coroutine scope.
    val snippetTracker = remember {
        SnippetEventTracker(
            SnippetEventTracker.Mode.Batch(emptyList()) { snippetEventSet ->
                snippetEventSet.forEach { analytics.onSnippetShown(it) }
            },
            coroutineScope
        )
    }

    // Keyed on the offers list: when it changes, the tracker is released for the old list and then
    // given the new one. Leaving the composition also releases it.
    DisposableEffect(state.offers) {
        snippetTracker.setItems(state.offers)
        onDispose { snippetTracker.release() }
    }

    val events = offersStateHolder.events
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle starts collecting each time the owner reaches STARTED and cancels when it
    // drops below. Events are therefore handled only while the screen is at least started.
    LaunchedEffect(events) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { event ->
                when (val screenEvent = event?.getContentIfNotHandled()) {
                    // A null event, or a null result from getContentIfNotHandled, is ignored.
                    null -> Unit
                    // Animates to the last lazy entry, counted from the current layout rather than
                    // from listItems.
                    OffersScreenEvent.ScrollToBottom ->
                        listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
                    OffersScreenEvent.ScrollToTop -> listState.scrollToItem(0)
                    is OffersScreenEvent.ShowOffer -> onShowOffer(screenEvent.id, screenEvent.position)
                    is OffersScreenEvent.ShowAdultConfirmation -> onShowAdultConfirmationDialog { isAdult ->
                        if (isAdult) {
                            // Only a confirmed adult status sends UserIsAdultConfirmed for the
                            // same offer. A refusal sends nothing.
                            offersStateHolder.onAction(OffersAction.UserIsAdultConfirmed(screenEvent.offer))
                        }
                    }
                    is OffersScreenEvent.ShowRenrino -> onShowRenrino(screenEvent.offer)
                    is OffersScreenEvent.ShowRenrinoBsd -> onShowRenrinoBsd(screenEvent.offer)
                    OffersScreenEvent.Authorize -> onAuthorize()
                    OffersScreenEvent.NotifyOfferAvailability -> onShowPopupNotifyOfferAvailability()
                    is OffersScreenEvent.ShowPreorderPopup -> onShowPreorderPopup(screenEvent.offer)
                    is OffersScreenEvent.ShowVmtOffers -> onShowVmtOffersBsd(screenEvent.offer, screenEvent.quantity)
                }
            }
        }
    }

    // Each top banner is reported as shown whenever the topBanners value changes. A null list
    // reports nothing.
    LaunchedEffect(state.topBanners) {
        state.topBanners?.forEach { screenStateHolder.onAction(CategoryAction.RecommendationShown(it)) }
    }

    // The in-list banners are reported the same way, separately from the top banners.
    LaunchedEffect(state.banners) {
        state.banners?.forEach { screenStateHolder.onAction(CategoryAction.RecommendationShown(it)) }
    }

    // Runs once while this composable stays in composition. Specials are loaded and the holder
    // initialised before the visibility state is reset. The throttler is bound to this effect's
    // scope, so it stops when the composable leaves.
    LaunchedEffect(Unit) {
        screenModel.onAction(SpecialProductAction.Load())
        offersStateHolder.onAction(OffersAction.Init)
        offersStateHolder.onVisibilityEvent(VisibilityEvent.Reset)
        // Visible ranges pass through the throttler before reaching the holder. Each report
        // carries the top banner, banner and specials indices as they are when it is sent.
        // Throttler errors are only logged.
        val rangeTracker = VisibleRangeThrottler(
            this,
            { range ->
                offersStateHolder.onVisibilityEvent(
                    VisibilityEvent.VisibleRangeChanged(range, topBannersIndex, bannersIndex, specialsIndex)
                )
            },
            { error -> logger.log(LogErrorType.Error(error.toString())) }
        )
        observeScroll(
            listState,
            { _, lastVisibleIndex ->
                if (lastVisibleIndex > listState.layoutInfo.totalItemsCount - 5 && listState.firstVisibleItemIndex > 0) {
                    offersStateHolder.onAction(OffersAction.LoadNextPage)
                }
            },
            { visibleItems ->
                // Offer rows follow the sticky header, and the top banner header and row when present
                val offerIndices = visibleItems
                    .filter { it.contentType == "meta_offer_item" }
                    .map { it.index - if (topBannersIndex >= 0) 3 else 1 }
                // With no offer rows on screen the viewport is skipped rather than reported.
                if (offerIndices.isEmpty()) return@observeScroll
                // The shifted indices are relative to the offers. With top banners present, an
                // offer at lazy index 7 becomes 4. First and last follow the order in which the
                // layout lists the visible items.
                val first = offerIndices.firstOrNull() ?: 0
                val last = offerIndices.lastOrNull() ?: 0
                // The same range goes to the throttled visibility reporting and, unthrottled, to
                // the snippet tracker.
                rangeTracker.submit(VisibleRange(first, last))
                snippetTracker.onVisibleRangeChanged(first, last)
            }
        )
    }

    // The row list is rebuilt only when offers, the description, banners or top banners change.
    // The other state fields are read inside each row, not here.
    val listItems = remember(state.offers, state.description, state.banners, state.topBanners) { state.listItems() }

    Box {
        LazyColumn(modifier = modifier.fillMaxWidth(), state = listState) {
            // Here index is the listItems position. It is passed to offer models and cart
            // callbacks and recorded for banner and specials rows. The lazy column can hold more
            // entries than listItems, because the top banners item adds two.
            listItems.items.forEachIndexed { index, listItem ->
                when (listItem) {
                    is MetaOffersItem.TopBanners -> {
                        topBannersIndex = index
                        // This empty sticky header sits just before the offers header. The offer
                        // index shift used in the scroll callback counts this header and the
                        // banner row.
                        stickyHeader(key = "top_banners_header") {
                            Spacer(Modifier.fillMaxWidth())
                        }
                        item(key = "top_banners", contentType = listItem.contentType) {
                            BannersListView(
                                Modifier.padding(top = 15.dp),
                                listItem.banners,
                                false,
                                false,
                                {
                                    // A tap on a banner calls onShowBannerInfoBsd with this fixed
                                    // string. The banner's description is passed as both the
                                    // second and the third BannerInfoState value.
                                    onShowBannerInfoBsd.invoke(
                                        "MetaCategoryFragment:banner_info_bottom_sheet",
                                        BannerInfoState(it.title, it.description, it.description, it.imageUrl)
                                    )
                                },
                                ColorWhite
                            )
                        }
                    }

                    // showFilter is true once a sort is selected or at least one filter is
                    // applied. No sort with filtersCount 0 gives false.
                    MetaOffersItem.OffersHeader -> stickyHeader(key = "offers", contentType = listItem.contentType) { _ ->
                        SortAndFilterBar(
                            modifier = Modifier
                                .background(ColorWhite)
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                            showFilter = screenState.isSortSelected || screenState.filtersCount > 0,
                            sortSelected = screenState.isSortSelected,
                            sortType = screenState.sortType,
                            filtersCount = screenState.filtersCount,
                            onSortClick = { screenStateHolder.onAction(CategoryAction.SortButtonClick) },
                            onFilterClick = { screenStateHolder.onAction(CategoryAction.FiltersButtonClick) }
                        )
                    }

                    is MetaOffersItem.Offer -> {
                        val offer = listItem.offer
                        // The model is built inside the row, so pharmacies, favorites, flags and
                        // the other state fields are read when the row composes. A change to them
                        // does not rebuild listItems.
                        item(contentType = listItem.contentType) {
                            val model = toOfferModel(
                                offer,
                                state.pharmacies,
                                state.recommendations,
                                state.dafServices,
                                state.flags,
                                state.favorites,
                                state.pharmacyFilter,
                                state.pharmacyFilterIds,
                                state.filteredOutOfStockOffers,
                                state.screenState,
                                state.searchState,
                                listItems.items.size,
                                index,
                                OfferMode.VERTICAL
                            )
                            // Arguments are positional, so their order must match
                            // CatalogOfferItem's parameter list.
                            CatalogOfferItem(
                                model,
                                imageLoader,
                                { checked -> onFavoriteChange.invoke(offer, checked) },
                                { onOfferClick.invoke(offer) },
                                onOfferCardAction,
                                { onOfferSecondaryClick.invoke(offer) },
                                { checked -> onOfferToggle.invoke(offer, checked) },
                                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                {
                                    // One-tap add always reports a change of one unit with the
                                    // non-stepper flag set to false. The second to last argument
                                    // tells whether the offer has renrino.
                                    val quantity = offer.increment(1)
                                    // The quantity comes from offer.increment(1), and index is the
                                    // listItems position. The count change is reported first, then
                                    // onAddedToCart gets the offer id and the same quantity.
                                    onCartCountChange.invoke(offer, quantity, index, false, ButtonType.BUTTON, offer.renrino.count > 0)
                                    onAddedToCart.invoke(offer.id, quantity)
                                },
                                { count: Int, isIncrease: Boolean, buttonType: ButtonType ->
                                    if (isIncrease) {
                                        // Stepper increases pass true for the stepper flag and
                                        // pass the button type through. They then report the
                                        // addition the same way as a one-tap add.
                                        val newQuantity = offer.increment(count)
                                        onCartCountChange.invoke(offer, newQuantity, index, true, buttonType, offer.renrino.count > 0)
                                        onAddedToCart.invoke(offer.id, newQuantity)
                                    } else {
                                        // Decreases report only the count change returned by
                                        // offer.decrement(count). onAddedToCart is not called.
                                        onCartCountChange.invoke(offer, offer.decrement(count), index, true, buttonType, offer.renrino.count > 0)
                                    }
                                },
                                { checked -> onOfferCheckedChange.invoke(offer, checked) }
                            )
                        }
                    }

                    is MetaOffersItem.Banners -> {
                        // The index is recorded each time the list is declared, so the last
                        // Banners entry in listItems wins.
                        bannersIndex = index
                        item(contentType = listItem.contentType) {
                            BannersListView(
                                Modifier.padding(top = 4.dp, bottom = 8.dp),
                                listItem.banners,
                                false,
                                false,
                                {
                                    onShowBannerInfoBsd.invoke(
                                        "MetaCategoryFragment:banner_info_bottom_sheet",
                                        BannerInfoState(it.title, it.description, it.description, it.imageUrl)
                                    )
                                },
                                ColorWhite
                            )
                        }
                    }

                    is MetaOffersItem.Specials -> {
                        // The index is recorded only when the specials row is emitted. With empty
                        // offers it stays -1, so visibility events carry no missing row.
                        specialsIndex = -1
                        // While there are no offers, the specials row is left out of the lazy
                        // column entirely.
                        if (state.offers.isNotEmpty()) {
                            specialsIndex = index
                            item(contentType = listItem.contentType) {
                                // Collected with lifecycle awareness, so state updates stop
                                // reaching the row while the lifecycle is below STARTED.
                                val specialsState by screenModel.state.collectAsStateWithLifecycle()
                                // This collection lives inside the row. It runs only while the
                                // lazy column keeps the row composed and is cancelled when the row
                                // is disposed. Events other than OpenOffer and OpenAll are
                                // ignored.
                                LaunchedEffect(Unit) {
                                    screenModel.events.onEachEvent { event ->
                                        if (event is SpecialsEvent.OpenOffer) {
                                            onShowOffer.invoke(event.id, event.position)
                                        } else if (event is SpecialsEvent.OpenAll) {
                                            // The slot defined at the top is passed along with the
                                            // event's category ids and title.
                                            onOpenAll.invoke(event.categoryId, event.title, event.parentCategoryId, slot)
                                        }
                                    }.launchIn(this)
                                }
                                // Every user action in the block goes straight to the specials
                                // screen model.
                                SpecialProductsBlock(specialsState, onAction = screenModel::onAction)
                            }
                        }
                    }

                    is MetaOffersItem.Description -> item(contentType = listItem.contentType) {
                        // Toggling sends InfoBlockClick with the opposite of the current expanded
                        // flag, so a collapsed block asks for true. Blank links are ignored, and
                        // any other link opens through an ACTION_VIEW intent.
                        InfoActionItem(
                            Modifier.padding(horizontal = 16.dp),
                            state.description,
                            state.isDescriptionExpanded,
                            { offersStateHolder.onAction(OffersAction.InfoBlockClick(!state.isDescriptionExpanded)) },
                            { link ->
                                if (!link.isBlank()) {
                                    try {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(link)
                                        // The intent is started from the composition's context,
                                        // with the link's text parsed as the URI.
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // no application can open the link
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
