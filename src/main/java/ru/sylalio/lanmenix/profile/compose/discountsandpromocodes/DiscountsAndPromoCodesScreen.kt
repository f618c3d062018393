/*
 * Renders the discounts and promo codes screen and turns the effects of its model and of its
 * product list into navigation. RenderState resolves its navigators from Koin on first use, ties
 * the lifecycle stop and dispose callbacks to actions, then runs two collectors while the
 * lifecycle is at least STARTED: one for screen effects and one for product list events.
 * Parcelling writes and reads a single int, so each restored screen is a new instance built by the
 * no-argument constructor.
 */
package ru.sylalio.lanmenix.profile.compose.discountsandpromocodes

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.discounts.DiscountsAction
import app.discounts.DiscountsAndPromoCodesState
import app.discounts.DiscountsEffect
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.getKoin
import app.recommendation2.RecommendationSlot
import app.navigation7.OfferIdNavigationType
import app.navigation7.OffersEansType
import app.navigation7.OffersIdsType
import app.navigation7.ScreenType
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import productclick.BannerInfoScreen
import productclick.ProductClickListener
import app.offers.cart.ProductListEventAction as ProductListEvent
import productnavigation.ProductNavigator
import app.profile.screens.ProfileScreenFactory
import routing.compose.containerRouter
import routing.compose.localRouter
import routing.compose.localTabRouter
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.main.BannerInfoState
import app.cart3.CartViewModel as MainContainerScreenModel
import app.ui.compose.observeLifecycle
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel
import discounts.compose.PromoViewModel as DiscountsAndPromoCodesScreenModel
import discounts.compose.showScreenContent
import app.navigation3.SearchRouter
import app.navigation3.Screen as SearchScreen
import navigation.CartStartupModel

class DiscountsAndPromoCodesScreen :
    SingleStateScreen<DiscountsAndPromoCodesState, DiscountsAction, DiscountsEffect, DiscountsAndPromoCodesScreenModel>() {

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // The screen has no state of its own; only a presence marker is parcelled
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DiscountsAndPromoCodesScreen> = ParcelCreator()

        /**
         * Used as the lifecycle stop callback: hands the container model's previous and last pairs
         * to the product list model, then reports the page with an empty id list, a null and the
         * literal "cross".
         */
        private fun closeScreenAndNotify(
            viewModel: DiscountsAndPromoCodesScreenModel,
            mainContainerScreenModel: MainContainerScreenModel,
            dispatch: (DiscountsAction) -> Unit
        ) {
            viewModel.productListScreenModel.updatePage(
                mainContainerScreenModel.getPreviousPair(),
                mainContainerScreenModel.getLastPair(),
            )
            dispatch(
                DiscountsAction.ReportPage(
                    emptyList<Long>(),
                    null,
                    "cross"
                )
            )
        }

        /**
         * Used as the dispose callback, so it runs once when the screen leaves composition.
         */
        private fun emitBackClick(dispatch: (DiscountsAction) -> Unit) {
            dispatch(DiscountsAction.ClearNeonCache)
        }
    }

    class ParcelCreator : Parcelable.Creator<DiscountsAndPromoCodesScreen> {
        override fun createFromParcel(parcel: Parcel): DiscountsAndPromoCodesScreen {

            // Consumes the marker written by writeToParcel so the parcel's read position matches
            // what was written; the value itself is not checked.
            parcel.readInt()

            return DiscountsAndPromoCodesScreen()
        }

        override fun newArray(size: Int): Array<DiscountsAndPromoCodesScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The ids are joined by contentToString, so [5, 9] becomes "[5, 9]" and an empty array becomes
     * "[]". Users with orders get an id-based filter and the others an EAN-based one; both carry
     * the discounts-and-promocodes flag.
     */
    private fun buildOffersFilter(offersIds: IntArray, userHasOrders: Boolean): ScreenType {
        val ids = offersIds.contentToString()
        return if (userHasOrders) {
            OffersIdsType(
                ids,
                isFromDiscountsAndPromocodes = true
            )
        } else {
            OffersEansType(
                ids, isFromDiscountsAndPromocodes = true
            )
        }
    }

    @Composable
    override fun RenderState(
        state: DiscountsAndPromoCodesState,
        uiEffect: SharedFlow<EventWrapper<DiscountsEffect>?>,
        onAction: (DiscountsAction) -> Unit
    ) {
        // The navigators are resolved when an effect needs them, so the screen opens even where
        // one of them is not bound.
        val koin = getKoin()
        // These are plain locals, so each recomposition makes new lazy delegates, but the effect
        // collectors keep the ones captured when they were launched and resolve each at most once.
        val cartStartupModel by lazy { koin.get<CartStartupModel>() }
        val searchRouter by lazy { koin.get<SearchRouter>() }
        val productClickListener by lazy { koin.get<ProductClickListener>() }
        val offerNavigator by lazy { koin.get<OfferNavigator>() }

        // The screen model comes from Koin, while the container model is scoped to the container
        // router's navigator and is shared with that container.
        val viewModel = rememberScreenModel()
        val mainContainerScreenModel =
            containerRouter.koinNavigatorScreenModel<MainContainerScreenModel>()

        // The root router is used only for the banner info screen; every other push goes through
        // the tab router.
        val rootRouter = localRouter
        val router = localTabRouter

        // Remembered with its inputs as keys, so observeLifecycle receives the same lambda until
        // the model, the container model or onAction changes.
        val onCloseIntercept = remember(viewModel, mainContainerScreenModel, onAction) {
            {
                closeScreenAndNotify(
                    viewModel = viewModel,
                    mainContainerScreenModel = mainContainerScreenModel,
                    dispatch = onAction,
                )
            }
        }
        val onBackIntercept = remember(onAction) {
            { emitBackClick(onAction) }
        }
        observeLifecycle(
            onStop = onCloseIntercept,
            onDispose = onBackIntercept,
        )

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so the collector survives recompositions; repeatOnLifecycle cancels
        // collection below STARTED and restarts it on return, and getContentIfNotHandled keeps any
        // effect seen again after a restart from being handled twice. Null events are skipped.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            DiscountsEffect.ShowInviteFriendScreen -> {
                                // The first effect that reads a navigator is where its Koin lookup
                                // actually happens.
                                cartStartupModel.startInviteFriend()
                            }

                            is DiscountsEffect.ShowPromoCode -> {
                                router.push(
                                    ProfileScreenFactory.createPersonalPromoCodeDetailsScreen(effect.code)
                                )
                            }

                            DiscountsEffect.ShowAllPromoCodes -> {
                                router.push(
                                    ProfileScreenFactory.createZendaLinContainerScreen()
                                )
                            }

                            DiscountsEffect.ShowAllPromos -> {
                                // Opens the promo list on the tab router, marked as not coming
                                // from the catalogue and tagged with the profile promo slot.
                                searchRouter.open(
                                    router,
                                    SearchScreen.PromoListScreen(
                                        openFromCatalogue = false,
                                        neonEventName = RecommendationSlot.PROMO_PROFILE
                                    )
                                )
                            }

                            is DiscountsEffect.ShowPromoAdv -> {
                                // Builds the banner state from the promo's organization info in
                                // the order name, erid, inn, site.
                                productClickListener.openBannerInfo(
                                    rootRouter,
                                    BannerInfoScreen(
                                        BannerInfoState(
                                            effect.promo.organizationInfo.name,
                                            effect.promo.organizationInfo.erid,
                                            effect.promo.organizationInfo.inn,
                                            effect.promo.organizationInfo.site,
                                        )
                                    )
                                )
                            }

                            is DiscountsEffect.ShowPromoDetails -> {
                                // The key is set on the promo model before the details screen is
                                // opened; the 0 and false arguments are passed as they stand.
                                viewModel.promoScreenModel.setKey(effect.promo.id)
                                searchRouter.open(
                                    router,
                                    SearchScreen.PromoDetailsScreen(
                                        effect.promo.id,
                                        0,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Product list events are collected separately from screen effects, with the same
        // lifecycle gating and one-time handling.
        val productListEffects = viewModel.productListScreenModel.events
        val productListLifecycleOwner = LocalLifecycleOwner.current
        // The collector is launched once, so it reads the state through this holder to see the
        // latest ordersCount rather than the value from its first composition.
        val currentState = rememberUpdatedState(state)
        LaunchedEffect(productListEffects) {
            productListLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                productListEffects.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { (event, _) ->
                        when (event) {
                            is ProductListEvent.ShowProductEvent -> {
                                ProductNavigator.openProduct(
                                    screenType = OfferIdNavigationType(event.id),
                                    router = router,
                                    source = Source.DISCOUNTS_AND_PROMO,
                                    offerNavigator = offerNavigator
                                )
                            }

                            is ProductListEvent.ShowMoreCategoryEvent.OpenDiscAndPromosSpecials -> {

                                // With ids [5, 9] and ordersCount 2 the filter is
                                // OffersIdsType("[5, 9]"); with ordersCount 0 it is
                                // OffersEansType("[5, 9]").
                                val screenType = buildOffersFilter(event.ids.toIntArray(), currentState.value.ordersCount > 0)
                                // Opens the offers list with the default compilation type and the
                                // event's title as the heading.
                                ProductNavigator.openOffers(
                                    searchRouter,
                                    screenType,
                                    router,
                                    CompilationType.DEFAULT,
                                    event.title,
                                    false
                                )
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

        // Content is drawn after the collectors are set up; user input goes back to the model
        // through onAction.
        showScreenContent(
            state,
            onAction
        )
    }

    @Composable
    override fun rememberScreenModel(): DiscountsAndPromoCodesScreenModel = rememberKoinScreenModel()
}
