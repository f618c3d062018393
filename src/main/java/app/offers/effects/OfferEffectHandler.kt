/*
 * Turns each CatalogEvent from the offer listing into navigation, bottom sheets, dialogs, activity
 * launches or a page report. It uses the routers, navigators and notification controller given to
 * the handler. handleEffect is the single entry point: it matches the event and either calls a
 * navigator directly or goes through openOffers and showSearchResults, which both wrap
 * OffersNavigation. The only mutable state is offersLoaded, which lets the page report happen at
 * most once per handler instance. Events with no branch of their own reach the final else and are
 * ignored.
 */
package app.offers.effects

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.catalog.ui.CatalogEvent
import app.catalog.ui.OffersEvent
import app.cart3.CartViewModel
import app.deeplink2.ActionQueryFormatter
import app.navigation.tab.TabRouter
import app.navigation3.ScreenFactory
import app.navigation3.SearchRouter
import app.navigation7.RenrinoType
import app.navigation7.OfferIdNavigationType
import app.navigation7.PersonalBannersType
import app.navigation7.NavigationType
import app.offer3.OfferNavigator
import app.offers.ui.OfferListingViewModel
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import app.ui.dialog.showConfirmDialog
import inappnotification2.InAppNotificationController
import app.navigation.router.RouterState
import productclick.BannerInfoScreen
import productclick.ProductClickListener
import navigation.AuthNavigator
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.SortingBottomSheet
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheet
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheetState
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import offernavigation.OfferAvailability
import offernavigation.OffersNavigation
import vmt.offers.nav.VmtOffersNavigator
import app.offer4.ScreensInfo
import app.navigation3.Screen

/**
 * Every effect is handled synchronously inside handleEffect. source and listingType stay fixed for
 * the handler's lifetime, while the fields of each event change from call to call.
 */
class OfferEffectHandler(
    private val showAuthScreenAction: AuthNavigator,
    private val showCatalogueAction: SearchRouter,
    private val showMainAction: ProductClickListener,
    private val showOfferAction: OfferNavigator,
    private val showSpecialsAction: VmtOffersNavigator,
    private val router: TabRouter,
    private val routerState: RouterState,
    private val inAppNotification: InAppNotificationController,
    private val screenModel: OfferListingViewModel,
    private val mainContainerScreenModel: CartViewModel,
    private val filtersState: FiltersBottomSheetState,
    private val context: Context,
    private val source: Source,
    private val listingType: RecommendationSlot?,
    private val voiceSearchLauncher: ActivityResultLauncher<Intent>
) {
    /**
     * Set on the first HandlePage and never reset in this class, so later pages seen by the same
     * handler are not reported.
     */
    private var offersLoaded = false

    fun handleEffect(effect: CatalogEvent) {
        // Branches are tried in order and the first match wins, so an event that is also a
        // CatalogEventBase still takes its own earlier branch instead of navigating back.
        when (effect) {
            is CatalogEvent.ShowAllSpecialOffers -> listingType?.let {
                showSearchResults(
                    context = context,
                    ids = effect.ids,
                    strategy = effect.strategy,
                    source = it,
                    similarIds = effect.similarIds,
                    navigationManager = showCatalogueAction,
                    router = router
                )
            }
            is CatalogEvent.ShowSpecialOffer -> {
                // Uses the source carried by the event, whereas ShowOffer below uses the handler's
                // own source.
                openOffers(effect.source, OfferIdNavigationType(effect.id), router, showOfferAction)
            }
            is CatalogEvent.ShowVmtOffersBottomSheet -> {
                showSpecialsAction.openBottomSheet(routerState.bottomSheetState, effect.neonEventName)
            }
            is CatalogEvent.ShowOffer -> {
                router.push(showOfferAction.map(ScreensInfo.OfferScreen(effect.offerId, source = source)))
            }
            is CatalogEvent.ShowSearchScreen -> {
                router.push(ScreenFactory.searchScreen(query = effect.query))
            }
            is CatalogEvent.ShowAuthScreen -> {
                showAuthScreenAction.showLoginWithOptions(LoginReferral.OFFER)
            }
            is CatalogEvent.ShowRenrino -> {
                OffersNavigation.showOffers(
                    navigationManager = showCatalogueAction,
                    navigationType = RenrinoType(MapForSafeArgs(effect.renrinoParams.entries.associate { it.key.toString() to it.value.toString() })),
                    router = router
                )
            }
            is CatalogEvent.ShowPreorderPopup -> {
                // The popup shows only when the first element of getStatus for the requested
                // amount equals the pre-order status value; any other status does nothing.
                if (effect.offer.getStatus(effect.amount, context).first == OfferStatus.PRE_ORDER.value) {
                    OfferAvailability.showNotifyDialog(context, inAppNotification, effect.currentAmountInCart, effect.amount, effect.offer)
                }
            }
            is CatalogEvent.ShowSortBottomSheet ->
                routerState.bottomSheetState.push(SortingBottomSheet(effect.sortType, effect.categoryId))
            is CatalogEvent.ShowFilterBottomSheet -> {
                // Copies the held filter state with only encodedFilters replaced and pushes that
                // copy, so each open starts from the state given to the constructor.
                val newState = filtersState.copy(encodedFilters = effect.encodedFilters)
                routerState.bottomSheetState.push(FiltersBottomSheet(newState))
            }
            is CatalogEvent.HandlePage -> {
                if (!offersLoaded) {
                    // The flag is set before the report is built, so a page with no OfferRepo
                    // items still reports, with an empty id list, and uses up the one report.
                    offersLoaded = true
                    // Reports the ids of the offers on this page.
                    val ids = effect.offers.filterIsInstance<OfferRepo>().map { it.id }
                    // Each pair from the cart model becomes a pair of strings through string
                    // templates; a missing pair stays null and is passed on as null.
                    val (prevTab, nextTab) = ActionQueryFormatter.formatActions(
                        mainContainerScreenModel.getPreviousPair()?.let { (a, b) -> "$a" to "$b" },
                        mainContainerScreenModel.getLastPair()?.let { (a, b) -> "$a" to "$b" },
                    )
                    screenModel.handleAction(
                        OffersEvent.ReportPage(ids, prevTab, nextTab, null, page = "cross")
                    )
                }
            }
            CatalogEvent.ShowBarCodeActivity -> {
                // Barcode and voice search both launch through voiceSearchLauncher, so both
                // results arrive at that launcher's single callback.
                voiceSearchLauncher.launch(Intent(context, BarCodeSearchActivity::class.java))
            }
            CatalogEvent.ShowVoiceActivity -> {
                voiceSearchLauncher.launch(Intent(context, VoiceSearchActivity::class.java))
            }
            is CatalogEvent.CatalogEventBase -> router.navigateBack()
            CatalogEvent.ShowNotifyOfferAvailabilitySuccessDialog -> {
                inAppNotification.showConfirmDialog(context)
            }
            CatalogEvent.ShowMorePromo -> {
                // ScreenFactory.promoListScreen is held out (the promotion screens are missing): the search router names them.
                showCatalogueAction.open(
                    router,
                    Screen.PromoListScreen(
                        openFromCatalogue = true,
                        neonEventName = RecommendationSlot.PROMO_LISTING
                    )
                )
            }
            is CatalogEvent.ShowBannerInfoBottomSheet -> {
                // Opens the banner info sheet through the main click listener with routerState,
                // not with the tab router.
                showMainAction.openBannerInfo(routerState, BannerInfoScreen(effect.banner))
            }
            is CatalogEvent.ShowPromoDetail -> {
                showCatalogueAction.open(router, Screen.PromoDetailsScreen(effect.promo.id, 0))
            }
            // The adult, push, phone, ER and empty-result dialogs and the scroll to the top are the screen's own.
            else -> Unit
        }
    }

    /**
     * Forwards its arguments to OffersNavigation.show under new names and adds no logic of its
     * own.
     */
    private fun openOffers(
        source: Source, navigationType: NavigationType, navigationManager: TabRouter, offerNavigator: OfferNavigator
    ) {
        OffersNavigation.show(
            navigationType = navigationType,
            navigationManager = navigationManager,
            source = source,
            offerNavigator = offerNavigator
        )
    }

    private fun showSearchResults(
        context: Context,
        ids: String,
        strategy: String,
        source: RecommendationSlot,
        similarIds: String,
        navigationManager: SearchRouter,
        router: TabRouter
    ) {
        // The title is read from a string resource of the given context, so it follows that
        // context's configuration.
        val title = context.getString(StringRes.personalOffersTitle)
        val navigationType = PersonalBannersType(
            ids = ids,
            similarIds = similarIds,
            strategy = strategy,
        )
        // The source parameter here is the handler's non-null listingType, sent as listingType
        // together with the resolved title.
        OffersNavigation.showOffers(
            navigationManager,
            navigationType,
            router,
            listingType = source,
            title = title
        )
    }
}
