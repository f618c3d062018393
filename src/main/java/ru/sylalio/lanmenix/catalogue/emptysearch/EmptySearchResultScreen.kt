/*
 * Shows the search screen for a query that found nothing, with promo content and a block of
 * special-offer recommendations. The screen's own model gets its input only through events:
 * PrepareInitialState on every resume, carrying the constructor's filter state, query and banner,
 * and OnDispose when the composition leaves. Two collectors tied to the STARTED lifecycle route
 * one-shot effects. Clicks in the specials model become an analytics event plus offer navigation.
 * Promo effects open banner info or promo details, or act on the offer list model registered under
 * parentScreenModelKey. The specials model is cleared on every stop, so its data is rebuilt after
 * the screen comes back.
 */
package ru.sylalio.lanmenix.catalogue.emptysearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import maincontainer.dialog.AdultConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps
import dialogs.BottomSheetState
import maincontainer.dialog.UserWithoutPhoneDialog
import dialogs.dialog
import ui.promo.state.EmptySearchResultState
import ui.promo.state.PromoEvent
import ui.promo.state.PromoSearchEffect
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import logging.Logger
import events.ScreenEvent
import productclick.BannerInfoScreen
import productclick.ProductClickListener as MainScreenNavigator
import offernavigation.OffersNavigation as NavigationType
import app.navigation7.OfferIdNavigationType
// import navigationtypes.ShowMoreCategoryKey (held out with openCatalogueSearch below)
import navigation.currentRouter as getContainerRouter
import routing.getLocalRouter as getLocalNavigator
// import navigatorlocals.getRootNavigator (held out with the list's page report below)
import inappnotification2.localController as LocalInAppNotificationController
import app.catalog.ui.OffersEvent
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import ru.sylalio.lanmenix.banners.BannerState
import app.offers.ui.OfferListingViewModel as OfferListScreenModel
import ru.sylalio.lanmenix.catalogue.offers.models.FilterSortingState
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.main.BannerInfoState
import ru.sylalio.lanmenix.catalogue.offers.koinScreenModel
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import app.special.AppAction as SpecialProductAction
import app.ui.compose.announceTextComposable
import app.ui.compose.observeLifecycle
import search.promo.PromoSearchViewModel as EmptySearchResultScreenModel
import screenmodel.koinScreenModel
import app.navigation3.ScreenFactory
import app.navigation3.SearchRouter
import specialseffects.SpecialListEffect as Event
import androidx.compose.ui.res.stringResource
import search.promo.ScreenContent
import app.navigation.tab.TabRouter
// import utils.toIdList (held out with openCatalogueSearch below)

@Parcelize
class EmptySearchResultScreen(
    private val filterSortingState: FilterSortingState,
    private val banner: BannerState?,
    private val parentScreenModelKey: String,
    private val query: String
) : SingleStateScreen<EmptySearchResultState, PromoEvent, PromoSearchEffect, EmptySearchResultScreenModel>() {

    /**
     * Resolves the screen model from Koin with no tag or parameters, so filterSortingState, banner
     * and query reach it only through the PrepareInitialState event sent on resume.
     */
    @Composable
    override fun rememberScreenModel(): EmptySearchResultScreenModel {
        return koinScreenModel()
    }

    @Composable
    override fun RenderState(
        state: EmptySearchResultState,
        uiEffect: SharedFlow<EventWrapper<PromoSearchEffect>?>,
        onAction: (PromoEvent) -> Unit
    ) {
        // Collaborators are injected from Koin. The logger records the screen view on resume, and
        // the two navigators are passed into the effect branches below.
        val logger = koinInject<Logger>()
        val mainScreenNavigator = koinInject<MainScreenNavigator>()
        val showCatalogueAction = koinInject<SearchRouter>()
        val showOfferAction = koinInject<OfferNavigator>()
        val context = LocalContext.current
        val inAppNotificationController = LocalInAppNotificationController.current

        // Looks up the offer list model already registered under parentScreenModelKey, which is
        // the list the search came from. RefreshOffers and OpenFilters therefore act on that
        // existing list and not on a fresh instance.
        val offerListScreenModel = koinScreenModel<OfferListScreenModel>(tag = parentScreenModelKey)
        // Taken from the root navigator so the previous and last pairs reflect app-wide
        // navigation, not this screen's local stack.
        // Held out: the built main container's model (app.cart3.CartViewModel) is no navigator model and the built
        // list model has no page report (emitEvent) to hand its pairs to.
        // val mainContainerScreenModel = getRootNavigator().koinNavigatorScreenModel<MainContainerScreenModel>()

        val specialListScreenModel = koinScreenModel<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
            qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
            parameters = { parametersOf(RecommendationSlot.OFFER_RECOMMENDATION_SEARCH, "", null) }
        )
        // The specials model is picked by the Specials qualifier and built with the
        // OFFER_RECOMMENDATION_SEARCH slot, an empty string and null. Its state, collected from
        // sortingOption, feeds ScreenContent and also supplies the offer title for the analytics
        // event in the OpenOffer branch.
        val specialsState by specialListScreenModel.sortingOption.collectAsStateWithLifecycle()

        // The local navigator is used only to open banner info. The container router below is used
        // for offers and promo details.
        val navigator = getLocalNavigator()
        val containerTabRouter = getContainerRouter()

        // Dialog states are kept in remember so they survive recomposition. Closing the bottom
        // sheet or the phone dialog resets it to its default value.
        var dialogState by remember { mutableStateOf(BottomSheetState()) }
        var confirmationDialogState by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        var isUserWithoutPhoneDialogVisible by remember { mutableStateOf(false) }

        // Announces the empty-result title with the query formatted into the string resource.
        announceTextComposable(stringResource(StringRes.emptySearchResultTitle, query))

        // onResume runs on every return to the foreground, so the model is re-prepared each time
        // with an empty category list, no pageSku and the page "cross". onStop empties the
        // specials, and onDispose tells the model to release the screen's state.
        observeLifecycle(
            onResume = {
                logger.log(ScreenEvent("EmptySearchResultScreen"))
                // offerListScreenModel.emitEvent(
                //     mainContainerScreenModel.getPreviousPair(),
                //     mainContainerScreenModel.getLastPair()
                // )
                onAction(
                    PromoEvent.PrepareInitialState(
                        filterSortingState = filterSortingState,
                        query = query,
                        categoryIds = emptyList<Int>(),
                        banner = banner,
                        pageSku = null,
                        page = "cross"
                    )
                )
            },
            onStop = {
                specialListScreenModel.onAction(SpecialProductAction.ClearAll)
            },
            onDispose = {
                onAction(PromoEvent.OnDispose)
            }
        )

        // Each event is consumed once, and only while the screen is at least started
        val specialsEffect = specialListScreenModel.effects
        // The lifecycle owner is captured during composition, because LocalLifecycleOwner cannot
        // be read inside the coroutine.
        val specialsLifecycleOwner = LocalLifecycleOwner.current
        // The effect is keyed on the flow instance, so collection restarts only if
        // specialListScreenModel hands out a different flow.
        LaunchedEffect(specialsEffect) {
            // repeatOnLifecycle cancels the collect when the screen drops below STARTED and starts
            // it again on return.
            specialsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // getContentIfNotHandled returns the content only the first time a wrapper is
                // read. A wrapper received again after a restart, or a null wrapper, yields null
                // and is skipped.
                specialsEffect.collect { wrapper ->
                    val event = wrapper?.getContentIfNotHandled()
                    if (event != null) {
                        // Only OpenOffer is acted on. Every other specials effect falls into the
                        // empty else branch.
                        when (event) {
                            is Event.OpenOffer -> {
                                // The title comes from the first item whose id matches the clicked
                                // offer. If no item matches, orEmpty sends an empty title: for
                                // example, offerId 42 missing from items gives "". The analytics
                                // event is sent before navigation starts.
                                onAction(PromoEvent.SendShowOfferAnalytics(event.offerId, specialsState.items.firstOrNull { it.id == event.offerId }?.title.orEmpty()))
                                // Navigation goes through the container tab router, so the offer
                                // opens in the surrounding tab and not inside this screen's local
                                // stack.
                                openOfferSearch(containerTabRouter, event, showOfferAction)
                            }
                            // Held out: the built specials block's "show all" (Event.OpenRecommendations) carries only a
                            // position, not the ids, strategy and similar ids the catalogue list takes.
                            // is Event.ShowMoreCategoryEvent -> {
                            //     openCatalogueSearch(containerTabRouter, event, showCatalogueAction)
                            // }
                            else -> Unit
                        }
                    }
                }
            }
        }

        // The screen's own effects follow the same pattern as the specials effects: collected only
        // while STARTED, and each wrapper is acted on at most once.
        val effectLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each branch of the when covers one PromoSearchEffect case. A null wrapper, or
                // one already handled, does nothing.
                uiEffect.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            PromoSearchEffect.OpenPromoList -> {
                                // Held out until the promotion list screen is written (ScreenFactory.promoListScreen):
                                // containerTabRouter.navigateTo(
                                //     ScreenFactory.promoListScreen(
                                //         showFavorites = true,
                                //         recommendationSlot = RecommendationSlot.PROMO_EMPTY_SEARCH,
                                //     )
                                // )
                            }
                            is PromoSearchEffect.ShowBannerInfo -> {
                                // Builds the banner info state from the banner's advertiserInfo,
                                // passing organization, erid, inn and siteLink in that order, and
                                // opens it on the local navigator.
                                mainScreenNavigator.openBannerInfo(
                                    navigator,
                                    BannerInfoScreen(
                                        BannerInfoState(
                                            effect.banner.advertiserInfo.organization,
                                            effect.banner.advertiserInfo.erid,
                                            effect.banner.advertiserInfo.inn,
                                            effect.banner.advertiserInfo.siteLink,
                                        )
                                    )
                                )
                            }
                            is PromoSearchEffect.OpenBannerInfo -> {
                                // This effect already carries a ready BannerInfoState, so it is
                                // passed through unchanged.
                                mainScreenNavigator.openBannerInfo(navigator, BannerInfoScreen(effect.bannerInfo))
                            }
                            is PromoSearchEffect.OpenPromoDetails -> {
                                // Pushes the promo details screen for the promo's id with 0 as the
                                // second argument onto the container router.
                                containerTabRouter.push(
                                    ScreenFactory.promoDetailsScreen(effect.promo.id, 0)
                                )
                            }
                            is PromoSearchEffect.RefreshOffers -> {
                                // Reloads the parent offer list found by parentScreenModelKey, not
                                // any list owned by this screen.
                                offerListScreenModel.reload()
                            }
                            // The filter button opens the filters of the list the search came from.
                            PromoSearchEffect.OpenFilters -> {
                                // Sends OnFilterClick to the parent list model, as if the filter
                                // button had been pressed on that list.
                                offerListScreenModel.handleAction(OffersEvent.OnFilterClick)
                            }
                        }
                    }
                }
            }
        }

        // The three dialogs are composed before the content. Each reads its current state on every
        // recomposition, and the bottom sheet returns to a default BottomSheetState when closed.
        dialog(dialogState, onClose = {
            dialogState = BottomSheetState()
        })
        UserWithoutPhoneDialog(isUserWithoutPhoneDialogVisible, onDismiss = {
            isUserWithoutPhoneDialogVisible = false
        })
        AdultConfirmationDialog(
            props = confirmationDialogState
        )
        // Promo events go to the screen model through onAction. Special-offer events go straight
        // to the specials model, whose effects then come back through the collector above.
        ScreenContent(
            state = state,
            recommendation = specialsState,
            onEvent = onAction,
            onSpecialOffersEvent = specialListScreenModel::onAction
        )
    }

    /**
     * Wraps the clicked offer id in OfferIdNavigationType and shows it on the given tab router
     * with source SEARCH_SPECIAL, so the opened offer is tagged as coming from the search specials
     * block.
     */
    private fun openOfferSearch(
        tabRouter: TabRouter,
        event: Event.OpenOffer,
        showOfferAction: OfferNavigator,
    ) {
        NavigationType.show(
            navigationType = OfferIdNavigationType(event.offerId),
            navigationManager = tabRouter,
            source = Source.SEARCH_SPECIAL,
            offerNavigator = showOfferAction,
        )
    }

    // Held out with the "show all" branch above (NavigationType.navigateCatalogue, ShowMoreCategoryKey and toIdList
    // are written nowhere; the built specials block hands no ids):
    // /**
    //  * Both id lists are converted with toIdList before building the key, and the catalogue keeps
    //  * the same recommendation slot as the specials model above.
    //  */
    // private fun openCatalogueSearch(
    //     tabRouter: TabRouter,
    //     event: Event.ShowMoreCategoryEvent,
    //     showCatalogueAction: SearchRouter,
    // ) {
    //     NavigationType.navigateCatalogue(
    //         searchRouter = showCatalogueAction,
    //         specialsModelKey = ShowMoreCategoryKey(
    //             toIdList(event.ids),
    //             toIdList(event.similarIds),
    //             event.strategy
    //         ),
    //         container = tabRouter,
    //         characteristicsTitle = getAppString(StringRes.showMoreCategoryTitle),
    //         promoRecommendationSlot = RecommendationSlot.OFFER_RECOMMENDATION_SEARCH
    //     )
    // }
}
