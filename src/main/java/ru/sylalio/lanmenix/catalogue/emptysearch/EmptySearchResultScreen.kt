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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.parcelize.Parcelize
import logging.Logger
import loggingevents.ScreenEvent
import mainscreen.BannerInfoScreen
import mainscreen.MainScreenNavigator
import app.navigation7.NavigationType
import app.navigation7.OfferIdNavigationType
import navigationtypes.ShowMoreCategoryKey
import navigatorlocals.getContainerRouter
import navigatorlocals.getLocalNavigator
import navigatorlocals.getRootNavigator
import notifications.LocalInAppNotificationController
import offeractions.OfferListAction
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.catalogue.offers.OfferListScreenModel
import ru.sylalio.lanmenix.catalogue.offers.models.FilterSortingState
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.main.BannerInfoState
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreenModel
import ru.sylalio.lanmenix.specials.SpecialListScreenModel
import ru.sylalio.lanmenix.specials.SpecialModelStrategy
import ru.sylalio.lanmenix.specials.models.SpecialProductAction
import screenhelpers.announceTextComposable
import screenhelpers.observeLifecycle
import cafe.adriel.voyager.koin.koinNavigatorScreenModel
import cafe.adriel.voyager.koin.koinScreenModel
import app.navigation3.ScreenFactory
import app.navigation3.SearchRouter
import app.events3.Event
import stringresources.appStringResource
import strings.getAppString
import app.navigation.tab.TabRouter
import utils.toIdList

@Parcelize
class EmptySearchResultScreen(
    private val filterSortingState: FilterSortingState,
    private val banner: BannerState?,
    private val parentScreenModelKey: String,
    private val query: String
) : SingleStateScreen<EmptySearchResultState, PromoEvent, PromoSearchEffect, EmptySearchResultScreenModel>() {

    @Composable
    override fun rememberScreenModel(): EmptySearchResultScreenModel {
        // Koin resolves the model with no tag or parameters, so each screen instance gets the
        // default EmptySearchResultScreenModel.
        return koinScreenModel()
    }

    @Composable
    override fun RenderState(
        state: EmptySearchResultState,
        uiEffect: StateFlow<EventWrapper<PromoSearchEffect>?>,
        onAction: (PromoEvent) -> Unit
    ) {
        val logger = koinInject<Logger>()
        val mainScreenNavigator = koinInject<MainScreenNavigator>()
        val showCatalogueAction = koinInject<SearchRouter>()
        val showOfferAction = koinInject<OfferNavigator>()
        val context = LocalContext.current
        val inAppNotificationController = LocalInAppNotificationController.current

        // The tag ties this screen to the parent's OfferListScreenModel instance, so refreshes and
        // emitted events reach the list the user came from rather than a fresh model.
        val offerListScreenModel = koinScreenModel<OfferListScreenModel>(tag = parentScreenModelKey)
        // Taken from the root navigator so the previous and last pairs reflect app-wide
        // navigation, not this screen's local stack.
        val mainContainerScreenModel = getRootNavigator().koinNavigatorScreenModel<MainContainerScreenModel>()

        // The qualifier must match the name under which the Specials strategy model is registered.
        // The parameters fix the recommendation slot to search with an empty query argument and no
        // extra value.
        val specialListScreenModel = koinScreenModel<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
            qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
            parameters = { parametersOf(RecommendationSlot.OFFER_RECOMMENDATION_SEARCH, "", null) }
        )
        val specialsState by specialListScreenModel.state.collectAsStateWithLifecycle()

        val navigator = getLocalNavigator()
        val containerTabRouter = getContainerRouter()

        var dialogState by remember { mutableStateOf(BottomSheetState()) }
        var confirmationDialogState by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        var isUserWithoutPhoneDialogVisible by remember { mutableStateOf(false) }

        announceTextComposable(appStringResource(StringRes.emptySearchResultTitle, query))

        // onShow runs on every show, so PrepareInitialState and the analytics events are sent
        // again each time the screen returns to view, rebuilding state from the constructor
        // arguments.
        observeLifecycle(
            onShow = {
                logger.log(ScreenEvent("EmptySearchResultScreen"))
                offerListScreenModel.emitEvent(
                    mainContainerScreenModel.getPreviousPair(),
                    mainContainerScreenModel.getLastPair()
                )
                onAction(
                    PromoEvent.PrepareInitialState(
                        filterSortingState = filterSortingState,
                        query = query,
                        characteristics = emptyList(),
                        bannerState = banner,
                        operationGuid = null,
                        source = "cross"
                    )
                )
            },
            onResetSpecials = {
                specialListScreenModel.onAction(SpecialProductAction.ResetSpecials())
            },
            onDispose = {
                onAction(PromoEvent.OnDispose)
            }
        )

        // Each event is consumed once, and only while the screen is at least started
        val specialsEffect = specialListScreenModel.uiEffect
        // Captured outside the effect because composition locals can only be read during
        // composition.
        val specialsLifecycleOwner = LocalLifecycleOwner.current
        // Both collectors are keyed on their flow, so a recomposition with the same flow keeps the
        // running collector instead of starting a second one.
        LaunchedEffect(specialsEffect) {
            // Collection stops below STARTED and resumes on return. Effects emitted while stopped
            // stay in the StateFlow, and getContentIfNotHandled makes sure a replayed wrapper
            // fires at most once.
            specialsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                specialsEffect.collect { wrapper ->
                    val event = wrapper?.getContentIfNotHandled()
                    if (event != null) {
                        when (event) {
                            is Event.ShowProductEvent -> {
                                // Analytics is sent before navigation so the event is recorded
                                // even if opening the offer moves this screen off screen.
                                onAction(PromoEvent.SendShowOfferAnalytics(event.id, event.name))
                                openOfferSearch(containerTabRouter, event, showOfferAction)
                            }
                            is Event.ShowMoreCategoryEvent -> {
                                openCatalogueSearch(containerTabRouter, event, showCatalogueAction)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        val effectLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            PromoSearchEffect.OpenPromoList -> {
                                containerTabRouter.navigateTo(
                                    ScreenFactory.promoListScreen(
                                        showFavorites = true,
                                        recommendationSlot = RecommendationSlot.PROMO_EMPTY_SEARCH,
                                    )
                                )
                            }
                            is PromoSearchEffect.ShowBannerInfo -> {
                                // The four advertiser fields are passed by position, so their
                                // order must match the BannerInfoState constructor.
                                mainScreenNavigator.openBottomSheet(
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
                                mainScreenNavigator.openBottomSheet(navigator, BannerInfoScreen(effect.bannerInfo))
                            }
                            is PromoSearchEffect.OpenPromoDetails -> {
                                // The second argument is fixed at zero for every promo opened from
                                // this screen.
                                containerTabRouter.navigateTo(
                                    ScreenFactory.promoDetailsScreen(effect.promo.id, 0)
                                )
                            }
                            is PromoSearchEffect.RefreshOffers -> {
                                // Refresh goes to the parent's list model, not to this screen's
                                // state.
                                offerListScreenModel.onAction(OfferListAction.Refresh)
                            }
                        }
                    }
                }
            }
        }

        // Closing resets to a default BottomSheetState, which is treated as hidden; dialogState is
        // never set to anything else in this screen.
        dialog(dialogState, onClose = {
            dialogState = BottomSheetState()
        })
        UserWithoutPhoneDialog(isUserWithoutPhoneDialogVisible, onClose = {
            isUserWithoutPhoneDialogVisible = false
        })
        // The dialog is always composed; its visibility depends only on the props it receives.
        AdultConfirmationDialog(
            dialogProps = confirmationDialogState
        )
        ScreenContent(
            state = state,
            recommendationData = specialsState,
            onAction = onAction,
            onRecommendationAction = specialListScreenModel::onAction
        )
    }

    /**
     * Offers opened from recommendations here are always attributed to Source.SEARCH_SPECIAL.
     */
    private fun openOfferSearch(
        tabRouter: TabRouter,
        event: Event.ShowProductEvent,
        showOfferAction: OfferNavigator,
    ) {
        NavigationType.openOffer(
            addedModel = OfferIdNavigationType(event.id),
            tabRouter = tabRouter,
            source = Source.SEARCH_SPECIAL,
            offerNavigator = showOfferAction,
        )
    }

    /**
     * Both id lists are converted with toIdList before building the key, and the catalogue keeps
     * the same recommendation slot as the specials model above.
     */
    private fun openCatalogueSearch(
        tabRouter: TabRouter,
        event: Event.ShowMoreCategoryEvent,
        showCatalogueAction: SearchRouter,
    ) {
        NavigationType.navigateCatalogue(
            searchRouter = showCatalogueAction,
            specialsModelKey = ShowMoreCategoryKey(
                toIdList(event.ids),
                toIdList(event.similarIds),
                event.strategy
            ),
            container = tabRouter,
            characteristicsTitle = getAppString(StringRes.showMoreCategoryTitle),
            promoRecommendationSlot = RecommendationSlot.OFFER_RECOMMENDATION_SEARCH
        )
    }
}
