/*
 * Shows a paged list of offers on a Compose screen, with subclasses choosing the list's source and
 * the use case that loads it. Content pulls navigators and services from Koin and builds one
 * listing view model and one effect handler per screen key. It sends PrepareInitialState once on
 * entry, then, while the screen is at least STARTED, forwards analytics pairs to the main
 * container's model. In that window it also turns results from the filters, sorting and renrino
 * sheets into model events, and routes one-shot events either to local dialog state or to the
 * handler. Every event raised by the list content goes straight to the model's handleAction, and
 * the model is removed from OfferListScreenModels and disposed when the screen leaves composition.
 */
package ru.sylalio.lanmenix.catalogue.offers

import lanmenix.offers.analytics.OfferAnalyticsTracker
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.cart3.CartViewModel as MainContainerScreenModel
import app.navigation3.Screen
import app.navigation3.SearchRouter
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import cartcontract.Action
import dialogs.EmptyResultDialog
import dialogs.EmptyResultState
import dialogs.InfoDialog
import dialogs.MessageDialog
import dialogs.SwitchDialog
import dialogs.SwitchDialogState
import maincontainer.dialog.AdultConfirmationDialog as ConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps as ConfirmationDialogState
import inappnotification2.localController
import kotlinx.serialization.json.Json
import logging.Logger
import navigation.AuthNavigator
import navigation.currentResultBuffer as currentResultStore
import navigation.currentRouter
import app.offers.effects.OfferEffectHandler as OffersSideEffectHandler
import app.catalog.ui.OffersEvent
import app.catalog.ui.CatalogEvent
import offer.list.OfferListCategoryUseCase
import offer.list.OfferListQueryFiltersUseCase
import offer.list.OfferListUseCase
import offer.list.OfferListQueryUseCase
import app.offers.ui.OfferListingViewModel
import app.offers.ui.ScreenContent as OffersListContent
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import productclick.ProductClickListener
import app.recommendation2.RecommendationSlot
import resources.R
import routing.getLocalRouter
import app.navigation7.UtmSource
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheetState
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import vmt.offers.nav.VmtOffersNavigator
import voicesearch.rememberVoiceSearchLauncher
// Written nowhere (held out with their calls below):
// import monitoring.performanceMonitor
// import notifications.Toaster
// import logevents.ScreenLogEvent
// import containerevent.MainContainerEvent
// import destinationargs.ScreenDestination
// import routing.Navigation
// import routingargs.ProductArgs
// import routingargs.SearchArgs
// import screencore.ScreenDisposableEffect
// import screenui.ScreenEffects
// import screenui.reportEvent
// import trace.TraceScreen
// import navigation.currentNavigator
// import cafe.adriel.voyager.koin.koinNavigatorScreenModel
// import cafe.adriel.voyager.koin.koinScreenModel

/**
 * Base class for offer list screens.
 *
 * Subclasses must provide the source and query use case.
 */
abstract class BaseOffersListScreen(
    private val args: OfferListScreenArgs,
) : ParcelableScreen {

    /**
     * The key comes from args.hashCode(), so screens with equal args share one key and therefore
     * one remembered model and handler. For example, args hashing to 42 give
     * "OffersListScreen:42".
     */
    override val key: String
        get() = "OffersListScreen:${args.hashCode()}"

    /**
     * Called on every composition; its name keys the filters sheet state, and the value itself
     * goes to the effect handler.
     */
    @Composable
    protected abstract fun getSource(): Source

    /**
     * The concrete type returned here decides the recommendation slot, the tracker's use case and
     * the empty-result message.
     */
    @Composable
    protected abstract fun getUseCase(): OfferListUseCase

    @Composable
    override fun Content() {
        // Used only to decode the filters sheet's JSON result.
        val json = koinInject<Json>()
        val logger = koinInject<Logger>()
        val productClickListener = koinInject<ProductClickListener>()
        val offerNavigator = koinInject<OfferNavigator>()
        val searchRouter = koinInject<SearchRouter>()
        val authNavigator = koinInject<AuthNavigator>()
        val vmtOffersNavigator = koinInject<VmtOffersNavigator>()
        // The main container's model (the app's CartViewModel) keeps the pages' analytics pairs.
        val mainContainerScreenModel = koinInject<MainContainerScreenModel>()
        val context = LocalContext.current
        // rootNavigator opens the search and backs the empty-result dialog, while router below
        // owns the bottom sheet stack the renrino sheet is pushed onto.
        val rootNavigator = currentRouter()
        val resultStore = currentResultStore()
        val router = getLocalRouter()
        val inAppNotification = localController.current
        // Held out (performanceMonitor, TraceScreen written nowhere):
        // val monitor by performanceMonitor(TraceScreen.SearchResult)
        val listState = rememberLazyListState()
        // The voice and barcode searches' launcher (the handler's last argument): a recognised query opens the search.
        // Navigation/ProductArgs/SearchArgs and Toaster are written nowhere; their product and toast callbacks are held out:
        // { productId: Int -> Navigation.openProduct(ProductArgs(productId), rootNavigator, Source.SEARCH, offerNavigator) },
        // { toaster.show(context.getString(R.string.offers_list_message)) },
        val voiceSearchLauncher = rememberVoiceSearchLauncher(
            { query: String ->
                searchRouter.open(rootNavigator, Screen.SearchScreen(query))
            },
        )
        // Although both values are read on every composition, the model, the tracker and the
        // handler are remembered, so they keep what the first composition supplied for this key.
        val useCase = getUseCase()
        val source = getSource()
        // Built anew on each composition and keyed by the source's enum name, but the handler only
        // ever sees the instance from its first composition.
        val filtersState = FiltersBottomSheetState(source.name)
        // Shared by the handler and the list content so both report against the same slot.
        val recommendationSlot = getRecommendationSlot(useCase)
        val screenModel = rememberScreenModel(useCase)
        // Keyed on the screen key, so a recomposition keeps the handler and its captured
        // navigators, model and callbacks rather than rebuilding them.
        val sideEffectHandler = remember(key) {
            OffersSideEffectHandler(
                authNavigator,
                searchRouter,
                productClickListener,
                offerNavigator,
                vmtOffersNavigator,
                rootNavigator,
                router,
                inAppNotification,
                screenModel,
                mainContainerScreenModel,
                filtersState,
                context,
                source,
                recommendationSlot,
                voiceSearchLauncher,
            )
        }
        // State is collected only while the lifecycle is at least STARTED, so the list holds its
        // last value while stopped.
        val state by screenModel.state.collectAsStateWithLifecycle()
        // Each dialog's visibility lives here, is set from the events loop below, and is reset
        // when the dialog closes.
        var confirmationDialogState by remember { mutableStateOf(ConfirmationDialogState()) }
        var isInfoDialogVisible by remember { mutableStateOf(false) }
        var isMessageDialogVisible by remember { mutableStateOf(false) }
        var switchDialogState by remember { mutableStateOf(SwitchDialogState()) }
        var emptyResultState by remember { mutableStateOf(EmptyResultState()) }

        // Keyed on Unit, so the initial state is prepared once per entry into composition and not
        // on recomposition; releasing the model is left to rememberScreenModel.
        DisposableEffect(Unit) {
            screenModel.handleAction(OffersEvent.PrepareInitialState(args))
            // Held out: the model has no observeMainContainer; it reads the cart and favourites itself.
            // screenModel.observeMainContainer(mainContainerScreenModel.cartState, mainContainerScreenModel.favoritesState)
            onDispose { }
        }

        // Going back also triggers a Refresh of the list, after the back event is reported, the
        // trace is stopped and the screen is logged.
        // Held out until screenui.ScreenEffects, reportEvent and logevents.ScreenLogEvent are written (nowhere):
        // ScreenEffects(
        //     onBack = {
        //         reportEvent(context, R.string.offers_list_back_event)
        //         monitor.stop()
        //         logger.log(ScreenLogEvent("BaseOffersListScreen"))
        //         screenModel.handleAction(OffersEvent.OnResume)
        //     },
        //     onRetry = { screenModel.handleAction(OffersEvent.OnResume) },
        // )

        val lifecycleOwner = LocalLifecycleOwner.current

        // Collection stops when the lifecycle drops below STARTED and restarts on return; each
        // pair is handed on as an AddPair action.
        val mainContainerEvents = screenModel.analyticsSource
        LaunchedEffect(mainContainerEvents) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainContainerEvents.collect { pair ->
                    mainContainerScreenModel.onAction(Action.AddPair(pair))
                }
            }
        }

        // Filters come back from the bottom sheet as a JSON string
        val filtersResults = resultStore.getResultFlow<String>(String::class.java.name, "FiltersBottomSheetTag")
        // A null result, or one whose content was already taken, ends that step silently, so a
        // result is applied at most once even if the flow re-delivers it after a restart.
        LaunchedEffect(filtersResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                filtersResults.collect { result ->
                    val filtersJson = result?.getContentIfNotHandled() ?: return@collect
                    // The JSON must decode to a list of Filter; invalid input makes
                    // decodeFromString throw, and nothing here catches it.
                    val filters = json.decodeFromString<List<Filter>>(filtersJson as String)
                    screenModel.handleAction(OffersEvent.ApplyFilters(filters))
                }
            }
        }

        // Matched by the SortType class name and "SortingBottomSheetTag"; each fresh choice
        // becomes one OnSortSelected event.
        val sortingResults = resultStore.getResultFlow<SortType>(SortType::class.java.name, "SortingBottomSheetTag")
        LaunchedEffect(sortingResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sortingResults.collect { result ->
                    val sortType = result?.getContentIfNotHandled() ?: return@collect
                    screenModel.handleAction(OffersEvent.OnSortSelected(sortType as SortType))
                }
            }
        }

        // This tag must match the one passed to RenrinoSheet below, otherwise closing the sheet
        // would not trigger a Refresh.
        val renrinoResults = resultStore.getResultFlow<Unit>(Unit::class.java.name, "OfferListScreen:renrino_dialog")
        // The renrino result carries only Unit, so its arrival alone matters: once consumed, it
        // sends OnResume to refresh the list.
        LaunchedEffect(renrinoResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                renrinoResults.collect { result ->
                    result?.getContentIfNotHandled() ?: return@collect
                    screenModel.handleAction(OffersEvent.OnResume)
                }
            }
        }

        // Each fresh product id pushes a renrino bottom sheet for it, tagged with the same key the
        // results flow above listens on and marked with the renrino offer source.
        val renrinoRequests = screenModel.renrinoFlow
        LaunchedEffect(renrinoRequests) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                renrinoRequests.collect { request ->
                    val productId = request?.getContentIfNotHandled() ?: return@collect
                    router.bottomSheetState.push(
                        offerNavigator.map(
                            ScreensInfo.RenrinoBottomSheetFragment(
                                "OfferListScreen:renrino_dialog",
                                productId,
                                Source.BOTTOM_SHEET_RENRINO_OFFER,
                            )
                        )
                    )
                }
            }
        }

        // One-shot events are consumed here; the five dialog cases and ScrollToTop are handled in
        // place, and any other event goes to the effect handler.
        val sideEffects = screenModel.eventsFlow
        LaunchedEffect(sideEffects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sideEffects.collect { event ->
                    val effect = event?.getContentIfNotHandled() ?: return@collect
                    when (effect) {
                        CatalogEvent.ShowAdultDialog -> {
                            // Only show is flipped, so any other fields already in the state are
                            // kept.
                            confirmationDialogState = confirmationDialogState.copy(show = true)
                        }
                        is CatalogEvent.ShowAskUserEnablePushDialog -> {
                            // A fresh state is built for each request, and its callback captures
                            // that event's ean, so the reply is tied to the product that asked.
                            switchDialogState = SwitchDialogState(true) { checked ->
                                screenModel.handleAction(OffersEvent.OnUserEnablePushResult(effect.ean, checked))
                            }
                        }
                        CatalogEvent.ShowErDialog -> isInfoDialogVisible = true
                        CatalogEvent.ShowUserWithoutPhoneDialog -> isMessageDialogVisible = true
                        // The message depends on the use case type: category and filtered-query
                        // lists get their own strings, and any other type, plain query lists
                        // included, gets an empty message.
                        CatalogEvent.ShowErrorDeeplinkEvent -> {
                            val message = when (useCase) {
                                is OfferListCategoryUseCase -> context.getString(R.string.offers_empty_category)
                                is OfferListQueryFiltersUseCase -> context.getString(R.string.offers_empty_filtered)
                                else -> ""
                            }
                            emptyResultState = EmptyResultState(true, message)
                        }
                        // animateScrollToItem suspends until the scroll ends, so later events wait
                        // in this collector until then.
                        CatalogEvent.ScrollToTop -> listState.animateScrollToItem(0)
                        else -> sideEffectHandler.handleEffect(effect)
                    }
                }
            }
        }

        // The result callback is attached on every composition; after reporting the user's answer
        // it resets the state to its default, which closes the dialog.
        ConfirmationDialog(confirmationDialogState.copy(onResult = { confirmed ->
            screenModel.handleAction(OffersEvent.OnUserAdultDialogResult(confirmed))
            confirmationDialogState = ConfirmationDialogState()
        }))
        InfoDialog(isInfoDialogVisible) { isInfoDialogVisible = false }
        SwitchDialog(switchDialogState)
        MessageDialog(
            isMessageDialogVisible,
            stringResource(R.string.user_without_phone_title),
            stringResource(R.string.user_without_phone_message),
            stringResource(R.string.user_without_phone_confirm),
        ) { isMessageDialogVisible = false }
        // On dismiss the state goes back to a default EmptyResultState, hiding the dialog.
        EmptyResultDialog(rootNavigator, emptyResultState) { emptyResultState = EmptyResultState() }

        // The list content gets the screen key, the category id, the slot, the shared list state
        // and the current state, and every event it raises goes to the model unchanged.
        OffersListContent(key, args.categoryId, recommendationSlot, listState, state) { event ->
            screenModel.handleAction(event)
        }
    }

    /**
     * Protected so subclasses can reuse it; the model it returns is registered by key and disposed
     * when this composition leaves.
     */
    @Composable
    protected fun rememberScreenModel(useCase: OfferListUseCase): OfferListingViewModel {
        val analyticsManager = koinInject<AnalyticsManager>()
        val neonReporter = koinInject<NeonReporter>()
        val logger = koinInject<Logger>()
        // Remembered with no key, so the tracker keeps its first screen name and use case for as
        // long as this composition lives.
        val analytics = remember {
            // A blank query counts as absent, so a query of only spaces gives "catalogue" and one
            // like "milk" gives "search".
            val screenName = if (args.query.isNotBlank()) "search" else "catalogue"
            OfferAnalyticsTracker(screenName, logger, useCase, analyticsManager, neonReporter)
        }
        // The model is tagged with the screen key, so each distinct args value gets its own model,
        // while equal args resolve to the same one.
        // The model is a ScopedDelegate, not a voyager ScreenModel: it is resolved once per screen key and
        // released (its scope cancelled) when the screen leaves.
        val model = remember(key) {
            // Resolved from the global Koin context with four parameters in this order: use case,
            // deeplink flag, tracker and the UTM source mapped from args.
            org.koin.core.context.GlobalContext.get().get<OfferListingViewModel> {
                parametersOf(useCase, args.isDeeplink, analytics, UtmSource.fromSource(args.utmSource))
            }
        }
        // Kept by the screen's key while shown, for the empty search result drawn inside this list.
        DisposableEffect(model) { OfferListScreenModels[key] = model; onDispose { OfferListScreenModels.remove(key); model.dispose() } }
        return model
    }

    /**
     * Query and filtered-query use cases map to the search-results slot and category ones to the
     * category slot. Any other type uses args.neonEventName, falling back to the category slot
     * when that is null.
     */
    private fun getRecommendationSlot(useCase: OfferListUseCase): RecommendationSlot =
        when (useCase) {
            is OfferListQueryUseCase, is OfferListQueryFiltersUseCase -> RecommendationSlot.OFFER_RECOMMENDATION_SEARCH_RESULTS
            is OfferListCategoryUseCase -> RecommendationSlot.OFFER_RECOMMENDATION_CATEGORY
            else -> args.neonEventName ?: RecommendationSlot.OFFER_RECOMMENDATION_CATEGORY
        }

    companion object
}
