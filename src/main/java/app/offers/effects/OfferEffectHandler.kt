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
import main.screen.BannerInfo
import main.screen.ProductClickListener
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
import zenvaza.Router
import offernavigation.OfferAvailability
import offernavigation.OffersNavigation
import vmt.offers.nav.VmtOffersNavigator
import screens.ScreensInfo

class OfferEffectHandler(
    private val showAuthScreenAction: AuthNavigator,
    private val showCatalogueAction: SearchRouter,
    private val showMainAction: ProductClickListener,
    private val showOfferAction: OfferNavigator,
    private val showSpecialsAction: VmtOffersNavigator,
    private val router: TabRouter,
    private val bottomSheetRouter: Router,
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
     * Set after the first HandlePage and never reset, so only the first page of this handler's
     * lifetime is reported.
     */
    private var offersLoaded = false

    fun handleEffect(effect: CatalogEvent) {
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
                openOffers(effect.source, OfferIdNavigationType(effect.id), router, showOfferAction)
            }
            is CatalogEvent.ShowVmtOffersBottomSheet -> {
                showSpecialsAction.show(bottomSheetRouter, effect.neonEventName)
            }
            is CatalogEvent.ShowOffer -> {
                // The offer screen uses the handler's source, not a source from the effect.
                router.launch(showOfferAction.createScreen(ScreensInfo.OfferInfo(effect.offerId, source = source)))
            }
            is CatalogEvent.ShowSearchScreen -> {
                router.launch(ScreenFactory.searchScreen(query = effect.query))
            }
            is CatalogEvent.ShowAuthScreen -> {
                // The OFFER referral marks this login as coming from offers, and returnToPrevious
                // brings the user back here after logging in.
                showAuthScreenAction.showLoginWithOptions(LoginReferral.OFFER, returnToPrevious = true)
            }
            is CatalogEvent.ShowRenrino -> {
                OffersNavigation.showOffers(
                    navigationManager = showCatalogueAction,
                    navigationType = RenrinoType(MapForSafeArgs(effect.renrinoParams)),
                    router = router
                )
            }
            is CatalogEvent.ShowPreorderPopup -> {
                // The notify dialog opens only when the status for the requested amount equals the
                // pre-order value; any other status does nothing.
                if (effect.offer.getStatus(effect.amount, context).first == OfferStatus.PRE_ORDER.value) {
                    OfferAvailability.showNotifyDialog(context, inAppNotification, effect.currentAmountInCart, effect.amount, effect.offer)
                }
            }
            is CatalogEvent.ShowSortBottomSheet ->
                bottomSheetRouter.push(SortingBottomSheet(effect.sortType, effect.categoryId))
            is CatalogEvent.ShowFilterBottomSheet -> {
                // Copies the shared filter state and replaces only the encoded filters for this
                // sheet.
                val newState = filtersState.copy(encodedFilters = effect.encodedFilters)
                bottomSheetRouter.push(FiltersBottomSheet(newState))
            }
            is CatalogEvent.HandlePage -> {
                if (!offersLoaded) {
                    offersLoaded = true
                    // Reports the EANs of the offers on this page.
                    val eans = effect.offers.map { it.ean }
                    // Turns the previous and last pairs held by the cart view model into the
                    // previous and next tabs for the report.
                    val (prevTab, nextTab) = ActionQueryFormatter.formatActions(
                        mainContainerScreenModel.previousPair, mainContainerScreenModel.lastPair
                    )
                    screenModel.sendEvent(
                        OffersEvent.ReportPage(eans, prevTab, nextTab, null, type = "cross")
                    )
                }
            }
            CatalogEvent.ShowBarCodeActivity -> {
                // Barcode and voice search share one launcher, so both results come back through
                // the same callback.
                voiceSearchLauncher.launch(Intent(context, BarCodeSearchActivity::class.java))
            }
            CatalogEvent.ShowVoiceActivity -> {
                voiceSearchLauncher.launch(Intent(context, VoiceSearchActivity::class.java))
            }
            is CatalogEvent.CatalogEventBase -> router.back()
            CatalogEvent.ShowNotifyOfferAvailabilitySuccessDialog -> {
                inAppNotification.showConfirmDialog(context)
            }
            // Always opens the promo listing slot with its label shown, whatever listingType this
            // handler holds.
            CatalogEvent.ShowMorePromo -> {
                router.launch(
                    ScreenFactory.promoListScreen(
                        showLabel = true,
                        listingType = RecommendationSlot.PROMO_LISTING
                    )
                )
            }
            is CatalogEvent.ShowBannerInfoBottomSheet -> {
                bottomSheetRouter.push(showMainAction.showBanner(BannerInfo(effect.banner)))
            }
            is CatalogEvent.ShowPromoDetail -> {
                // Opens the promo's details, always with 0 as the second argument.
                router.launch(ScreenFactory.promoDetailsScreen(effect.promo.id, 0))
            }
        }
    }

    private fun openOffers(
        source: Source, navigationType: NavigationType, navigationManager: TabRouter, offerNavigator: OfferNavigator
    ) {
        // Gives the screen to OffersNavigation together with the tab router and offer navigator it
        // is to use.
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
        // The title comes from a string resource, so it follows the current locale of the context.
        val title = context.getString(StringRes.personalOffersTitle)
        val navigationType = PersonalBannersType(
            ids = ids,
            similarIds = similarIds,
            strategy = strategy,
        )
        // Passes the slot as listingType so the listing knows which recommendation slot opened it.
        OffersNavigation.showOffers(
            navigationManager,
            navigationType,
            router,
            listingType = source,
            title = title
        )
    }
}
