/*
 * Turns profile navigation events into pushed screens, bottom sheets, web pages, snackbars and
 * dev-menu keys, and listens for the results that some sheets send back. The init block subscribes
 * to the result buffer in the handler's scope, so the enter-email sheet opened from handleEffect
 * reopens personal data and the feedback sheet triggers the thank-you dialog. handleEffect sends
 * each NavigationEvent to a collaborator, and the tab router, the activity-level router state and
 * the bottom sheet router each receive different screens. observeSolreDorResult is a separate
 * subscription that the caller starts with its own scope.
 */
package app.profile

import android.content.Context
import android.net.Uri
import app.bonuses.BonusesScreenModel
import app.cart3.CartViewModel
import app.command.ScreenId
import app.command.ShowTabOnMainCommand
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import app.di2.ServiceLocator2
import inappnotification2.InAppNotificationController
import pillboxnavigation.MainScreenNavigator
import navigation.resultbuffer.ResultBuffer
import zenvaza.Router
import navigation.compose.Screen
import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import app.navigation2.NavigationEvent
import app.navigation2.ProfileEvent
import search.SearchNavigator
import app.navigation7.PersonalBannersType
import app.talvirio.OfferSubscriptionScreensInfo
import app.talvirio.TalviRioActions
import app.productnav.ProductPagerLauncher
import app.productnav.ProductScreens
import app.profile.screens.ProfileScreenFactory
import app.resources.TelleraScreenRouter
import app.resources2.StringRes
import app.router.CommandRouter
import app.routing.ScreenRouter
import cartcontract.Action as SnackbarAction
import bottombar.BottomBarTab
import ru.sylalio.lanmenix.core.model.enums.Tab
import app.utils.UrlUtils2
import app.version.InformerMessage
import app.webapp.PageType
import app.webapp.SnackbarShower
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AuthNavigator
import navigation.SolreDorDataSource
import navigation.BonusesExportService as NavBonusesExportService
import navigators.ChatScreenFactory
import navigation.DeliveryScreenAction
import navigation.BooleanCallback
import navigation.PickupScreenAction
import navigation.WebLauncher
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.profile.compose.orders.list.OrdersListScreen

/**
 * Holds no mutable state of its own; every flow it starts through launchIn is tied to the scope
 * given, so the subscriptions stop when that scope is cancelled.
 */
class ProfileEffectHandler(
    private val context: Context,
    private val router: TabRouter,
    private val singleActivityRouter: RouterState,
    private val bottomSheetRouter: Router<Screen>,
    private val resultBuffer: ResultBuffer,
    private val containerScreenModel: CartViewModel,
    private val screenModel: ProfileViewModel,
    private val sbBonusesScreenModel: BonusesScreenModel,
    private val showDeliveryScreenAction: DeliveryScreenAction,
    private val showAuthScreenAction: AuthNavigator,
    private val showWebViewAction: WebLauncher,
    private val pickupScreenAction: PickupScreenAction,
    private val showBonusesScreenAction: NavBonusesExportService,
    private val webAppActions: SnackbarShower,
    private val showSolreDorScreenAction: SolreDorDataSource,
    private val showTelleraAction: TelleraScreenRouter,
    private val showChatScreenAction: ChatScreenFactory,
    private val secretActions: DevMenuListener,
    private val showCatalogueAction: SearchNavigator,
    private val showTallaVoAction: MainScreenNavigator,
    private val showRecipesAction: ScreenRouter,
    private val showMainScreenAction: BooleanCallback,
    private val talviRioActions: TalviRioActions,
    private val showThankRateDialog: () -> Unit,
    private val showAppReviewDialog: () -> Unit,
    private val scope: CoroutineScope,
    private val controller: InAppNotificationController,
) {

    init {
        // Read once from the current state snapshot, so flipping the toggle later neither adds nor
        // removes the re-login subscription below.
        val isReLoginRequiredToggleEnabled =
            screenModel.state.value.showBottomSheetUserReLoginRequiredToggle

        // The key "ProfileScreen:enter_email" must match the one handleEffect passes to
        // createEnterMailBottomSheetScreen, or the sheet's result never reaches this collector.
        resultBuffer.getResultFlow<Unit>(
            Unit::class.java.name, "ProfileScreen:enter_email"
        )
            .onEach { resultWrapper ->
                resultWrapper.getContentIfNotHandled()?.let {
                    // Runs only when getContentIfNotHandled yields a non-null value, so a result
                    // the wrapper reports as handled does not push the screen again.
                    router.push(ProfileScreenFactory.createUserPersonalDataScreen())
                }
            }
            .launchIn(scope)

        // No branch in handleEffect opens this sheet, so the result arrives from whichever screen
        // shows it under the "feedback_bottom_sheet" key.
        resultBuffer.getResultFlow<Unit>(Unit::class.java.name, "feedback_bottom_sheet")
            .onEach { resultWrapper ->
                resultWrapper.getContentIfNotHandled()?.let {
                    showThankRateDialog()
                }
            }
            .launchIn(scope)

        if (isReLoginRequiredToggleEnabled) {
            // Listens for the answer to the sheet pushed by ShowReLoginRequired; the payload is a
            // String, so the type name passed must be String's.
            resultBuffer.getResultFlow<String>(
                String::class.java.name, "NeedLogoutBottomSheet:callback"
            )
                .onEach { resultWrapper ->
                    resultWrapper.getContentIfNotHandled()?.let { result ->
                        if (result == "result_re_login_required") {
                            // Only the exact string "result_re_login_required" starts a re-login;
                            // any other value is consumed and dropped.
                            screenModel.dispatch(ProfileEvent.ReLoginOnDemand)
                        }
                    }
                }
                .launchIn(scope)
        }
    }

    /**
     * The router parameter shadows the field of the same name, though every caller here passes
     * that field.
     */
    private fun openWebView(url: WebViewURLs, router: TabRouter) {
        // Only the url changes between calls; the other arguments are the same for each web page
        // opened through this helper.
        showWebViewAction.openUrl(router, "", url, null, "")
    }

    fun handleEffect(effect: NavigationEvent) {
        when (effect) {
            is NavigationEvent.ResetCatalogueTab -> router.selectTab(BottomBarTab.CATALOG.ordinal, true)
            is NavigationEvent.EnterProfile -> if (!screenModel.currentState().isUserAuthorized) {
                // An already authorized user gets no action from EnterProfile; only an
                // unauthorized one is sent to login, tagged with the PROFILE referral.
                showAuthScreenAction.showLogin(LoginReferral.PROFILE)
            }

            is NavigationEvent.OpenBranoNexRegistration -> showBonusesScreenAction.navigateTo("registration")
            is NavigationEvent.OpenBranoNexStatusDetails -> {
                // The flag travels inside the event, so the caller decides whether the status
                // screen opens or the unavailable message is shown.
                if (effect.solreDorInfoEnabled) {
                    showSolreDorScreenAction.onAction()
                } else {
                    // The snackbar goes through the cart container's view model, the same path the
                    // account-removal popup uses below.
                    containerScreenModel.onAction(
                        SnackbarAction.Show(InformerMessage(context.getString(StringRes.solreDorInfoUnavailable)))
                    )
                }
            }

            // The sheet's answer comes back on "NeedLogoutBottomSheet:callback" (see init).
            is NavigationEvent.ShowReLoginRequired -> bottomSheetRouter.push(ProfileScreenFactory.createNeedLogoutBottomSheetScreen())

            is NavigationEvent.ShowEnterEmailDialog -> bottomSheetRouter.push(
                ProfileScreenFactory.createEnterMailBottomSheetScreen(
                    "ProfileScreen:enter_email"
                )
            )

            is NavigationEvent.ShowAboutCompanyInfo -> openWebView(
                WebViewURLs.ABOUT_COMPANY,
                router
            )

            is NavigationEvent.ShowAccountSettings -> router.push(ProfileScreenFactory.createProfileSettingsScreen())

            is NavigationEvent.ShowBestForYouOffersScreen -> ProductScreens.open(
                screenOpener = showCatalogueAction,
                router = router,
                productsSearchType = PersonalBannersType(),
                isTransparent = true
            )

            is NavigationEvent.ShowContactsInfo -> bottomSheetRouter.push(ProfileScreenFactory.createContactsScreen())

            is NavigationEvent.ShowDeliveryInfo -> openWebView(WebViewURLs.DELIVERY, router)
            is NavigationEvent.ShowFirstAidKit -> showTelleraAction.show(
                router,
                false,
                Tab.PROFILE.value,
                Source.PROFILE
            )

            is NavigationEvent.ShowEditUserData -> router.push(ProfileScreenFactory.createUserPersonalDataScreen())
            is NavigationEvent.ShowDiscountsAndPromocodesScreen -> router.push(ProfileScreenFactory.createDiscountsAndPromoCodesScreen())
            is NavigationEvent.ShowChatWithPharmacist -> singleActivityRouter.state.push(
                showChatScreenAction.create(
                    context,
                    !effect.authorized
                )
            )

            is NavigationEvent.ShowNotificationSubscriptionScreen -> router.push(ProfileScreenFactory.createNotificationSubscriptionScreen())
            is NavigationEvent.ShowNotificationScreen -> router.push(ProfileScreenFactory.createNotificationScreen())
            is NavigationEvent.ShowOrderHistory -> router.push(OrdersListScreen())
            is NavigationEvent.ShowPaymentInfo -> openWebView(WebViewURLs.PAYMENT, router)
            is NavigationEvent.ShowPickUpInfo -> pickupScreenAction.show(PickupScreenAction.Source.OTHER)
            is NavigationEvent.ShowLotteryInWebApp -> {
                // The .pdf check below runs on the path only, so a URL whose path ends in .pdf but
                // carries a query string still counts as a PDF.
                val path = Uri.parse(effect.url).path
                // When the parsed URI gives no path, nothing opens and the event is dropped.
                if (path != null) {
                    val url = if (path.endsWith(".pdf")) {
                        // The full original URL, query included, is handed to pdfUrl, not just the
                        // path that was tested.
                        UrlUtils2.pdfUrl(effect.url)
                    } else {
                        effect.url
                    }
                    webAppActions.openUrl(
                        router, url
                    )
                }
            }

            is NavigationEvent.ShowRecipesScreen -> showRecipesAction.show(router)

            is NavigationEvent.ShowTallaVoScreen -> showTallaVoAction.openMainScreen(router, false, Source.PROFILE_MENU, null)

            is NavigationEvent.ShowRateApp -> showAppReviewDialog()
            is NavigationEvent.ShowSavedCards -> router.push(
                ProfileScreenFactory.createSavedCardsScreen()
            )

            is NavigationEvent.ShowSubscriptionScreen -> talviRioActions.openSubscription(
                router,
                OfferSubscriptionScreensInfo.MainScreen
            )

            is NavigationEvent.ShowSupportInfo -> webAppActions.openPage(
                router,
                pageType = PageType.PAGE_HELP
            )

            is NavigationEvent.OpenSelectCityScreen -> if (effect.isProfileInvoke) {
                // Opens the delivery map directly on its city-selection fragment.
                showDeliveryScreenAction.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
            } else {
                showDeliveryScreenAction.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
            }

            NavigationEvent.OnUserLoggedOut -> {
                // Signals the main screen first, then asks for the profile tab on it through the
                // command router.
                showMainScreenAction.onResult(true)
                // The CommandRouter is looked up from the global registry when this runs instead
                // of being injected, so it must be registered before a logout event arrives.
                ServiceLocator2.getRegistry().get<CommandRouter>().dispatchTo(
                    command = ShowTabOnMainCommand(tab = ShowTabOnMainCommand.Tab.PROFILE),
                    type = ScreenId.MAIN
                )
            }

            is NavigationEvent.ProcessVersionButtonClick ->
                secretActions.onKey(DevMenuKey.VERSION_CLICK)

            is NavigationEvent.ProcessVersionButtonLongClick ->
                secretActions.onKey(DevMenuKey.VERSION_LONG_CLICK)

            is NavigationEvent.TextEvent -> {
                // Text events are passed unchanged to the bonuses screen model rather than handled
                // here.
                sbBonusesScreenModel.handle(BonusesScreenModel.Action.Text(effect.text))
            }

            is NavigationEvent.IndexedEvent ->
                ProductPagerLauncher.open(
                    context = context,
                    router = router,
                    controller = controller,
                    index = effect.count,
                    source = effect.position
                )

            is NavigationEvent.ShowPopupAccountRemovalCancelled -> {
                // A complete cancellation shows a title and body text; otherwise the message
                // carries only the short text.
                val message = if (effect.complete) {
                    InformerMessage(
                        context.getString(StringRes.accountRemovalCancelledTitle),
                        context.getString(StringRes.accountRemovalCancelledText)
                    )
                } else {
                    InformerMessage(
                        message = context.getString(StringRes.accountRemovalCancelledShortText)
                    )
                }
                // Shown as a snackbar through the container view model, the same route as the
                // status-unavailable message.
                containerScreenModel.onAction(SnackbarAction.Show(message))
            }
        }
    }

    /**
     * Reads from the activity router state's callbacks rather than from resultBuffer, and collects
     * in the scope passed in, not the handler's own; each call adds one more subscription.
     */
    fun observeSolreDorResult(scope: CoroutineScope, onSolreDorEvent: suspend (Boolean) -> Unit) {
        // javaObjectType yields the boxed type name "java.lang.Boolean" rather than the primitive
        // "boolean", so the sender must key the result with the boxed name for it to match.
        singleActivityRouter.callbacks.getResultFlow<Boolean>(
            Boolean::class.javaObjectType.name, "bonus_account_return_is_need_catalogue_open"
        )
            .onEach { resultWrapper ->
                resultWrapper.getContentIfNotHandled()?.let {
                    // The callback suspends inside onEach, so a following result is not handled
                    // until this call returns.
                    onSolreDorEvent(it)
                }
            }
            .launchIn(scope)
    }

    companion object
}
