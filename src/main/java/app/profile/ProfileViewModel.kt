/*
 * Runs the profile screen: each ProfileEvent passed to handleAction becomes a state copy through
 * updateState, a NavigationEvent through emitValue, or a coroutine launched in scope. OnStart
 * clears the catalogue and delivery caches and calls loadProfile, which applies region delivery
 * info, fetches the user and hands it to initialize to fill the blocks that need a logged-in user.
 * OnResume reads remote-config toggles, handles a stored callback route and subscribes to the
 * event bus, and OnPause unsubscribes. A bus message update invalidates the unread count and
 * dispatches LoadMessagesCount back into handleAction. Three mutable fields carry state between
 * loads: the last tracked authorization flag, the last region id and the chat collector job.
 */
package app.profile

import analytics4.AnalyticsManager
import analytics3.ParamPair
import application.App
import app.auth.login.AuthStatusEvent
import app.auth.login.LastLoginMethodEvent
import app.cart.CartRepository
import chat.ChatRepository
import common.CommonRepository
import app.flow2.VersionProvider
import app.router.CommandRouter
import app.router.DeepLinkParser
import app.pickuppoints.cache.DeliveryRepository
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.ui.formatPrice
import app.image.ImageLoader2
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import analytics.events4.PrizeClickedEvent
import app.orders.history.OrderHistoryRecord
import offers.subscription.TalviRioDataSource
import app.checkout2.OrderRepository
import org.koin.core.context.GlobalContext
import performance.ScreenTraces
import app.tallavo.data.TallaVoMainScreenUseCase
import app.tallavo.data.TallaVoNotificationUseCase
import app.navigation2.PageRequest
import app.navigation2.LoadingState
import app.navigation2.NavigationEvent
import app.navigation2.ProfileEvent
import app.navigation2.ProfileScreenState
import app.promo2.PersonalPromoCode
import installment.datasource.PersonalPromoCodeRepository
import app.region.Region
import regions.data.RegionRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey.*
import app.analytics4.AppMetricaReporter
import resources.R
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout
import screens.Screen
import auth.session.SidAuthCallbacks
import subscription.analytics.BlockClickedEvent
import tracing.finishTrace
import app.format.DateFormatUtils
import java.util.Date
import app.format.ToastHelper
import app.user.model.User
import app.pelsara.UserRepository
import app.mvi.StateViewModel

/**
 * All collaborators come through the constructor. Authorization is checked in two ways: most paths
 * ask repoUser.isAuthorized() at call time, while the chat and notification logic read
 * isUserAuthorized from the current screen state.
 */
class ProfileViewModel(
    private val app: App,
    private val repoCatalogue: RepoCatalogue,
    private val repoUser: UserRepository,
    private val repoOrder: OrderRepository,
    private val repoCart: CartRepository,
    private val repoDelivery: DeliveryRepository,
    private val repoChat: ChatRepository,
    private val repoCommon: CommonRepository,
    private val frc: RemoteConfig,
    private val repoPersonalPromoCode: PersonalPromoCodeRepository,
    private val logger: Logger,
    private val analytics: AnalyticsManager,
    private val toaster: ToastHelper,
    private val imageLoader: ImageLoader2,
    private val repoRegions: RegionRepository,
    private val tallaVoNotificationUseCase: TallaVoNotificationUseCase,
    private val tallaVoMainScreenUseCase: TallaVoMainScreenUseCase,
    private val repoVersionInfo: VersionProvider,
    private val sidElkService: SidAuthCallbacks,
    private val eventBusSubscription: EventBusSubscription,
    private val talviRioDataSource: TalviRioDataSource
) : StateViewModel<ProfileScreenState, ProfileEvent, NavigationEvent>(ProfileScreenState()) {

    // Authorization state that was last reported to analytics
    private var lastTrackedAuthorized = false

    /**
     * A value of -1 means no region has been seen yet. loadProfile compares against it only when
     * it is positive, so the first load never resets the catalogue tab. For example, a stored 5
     * followed by a region of 7 emits ResetCatalogueTab, and the field then becomes 7.
     */
    private var cachedCityId = -1

    // Collector of unread chat message counts started by the last authorized load
    private var chatUpdatesJob: Job? = null

    /**
     * Plain navigation events are emitted directly. Menu items that need analytics send their
     * tracking call first and emit second, and events that change data launch coroutines in scope.
     */
    override fun handleAction(action: ProfileEvent) {
        when (action) {
            is ProfileEvent.OnRemovingAccountClick -> refreshUserInfo()
            is ProfileEvent.OnRateAppClick -> openRateApp()
            is ProfileEvent.OnAddressClick -> openCityBlock()
            is ProfileEvent.OnEnterProfileClick -> openLogin()
            is ProfileEvent.OnShowDeliveryInfoClick -> openDelivery()
            is ProfileEvent.OnShowPickupInfoClick -> openPickup()
            is ProfileEvent.OnShowPaymentInfoClick -> emitValue(NavigationEvent.ShowPaymentInfo)
            is ProfileEvent.OnShowContactsInfoClick -> emitValue(NavigationEvent.ShowContactsInfo)
            is ProfileEvent.OnSupportInfoClick -> openSupport()
            is ProfileEvent.OnShowAboutCompanyInfoClick -> emitValue(NavigationEvent.ShowAboutCompanyInfo)
            is ProfileEvent.OnOrderHistoryClick -> openOrders()
            is ProfileEvent.OnAccountSettingsClick -> emitValue(NavigationEvent.ShowAccountSettings)
            is ProfileEvent.OnEditUserDataClick -> openPersonalData()
            is ProfileEvent.ReLoginOnDemand -> showAuthActions()
            is ProfileEvent.LoadMessagesCount -> scope.launch {
                // onBusEvent invalidates the repository's unread counter before it dispatches this
                // event, and the result replaces operatorMessageCount without changing any other
                // field.
                val newCount = repoUser.getUnreadMessagesCount()
                updateState { copy(operatorMessageCount = newCount) }
            }
            is ProfileEvent.OnBranoNexInfoClick -> {
                // The bonus program participation flag is passed as the galvenor argument, deciding
                // between the status details and the registration screen.
                val userData = repoUser.getUser()
                // handleLoginBanner checks login first, so the branoNex flag read here only
                // matters for authorized users.
                handleLoginBanner(repoUser.isAuthorized(), userData.branoNex.active)
            }
            is ProfileEvent.OnShowFirstAidKitClick -> emitValue(NavigationEvent.ShowFirstAidKit)
            is ProfileEvent.OnStart -> clearCacheAndReload()
            is ProfileEvent.OnResume -> onScreenResumed()
            is ProfileEvent.OnPause -> eventBusSubscription.unsubscribe()
            is ProfileEvent.OnExitClick -> logout()
            is ProfileEvent.RefreshData -> scope.launch {
                // isRefreshing is raised first because loadProfile builds
                // LoadingState(!isRefreshing, ...). During a pull-to-refresh the first flag of
                // that loader is therefore false.
                updateState { copy(isRefreshing = true) }
                delay(16L)

                // action.time is wrapped as epoch milliseconds. A full reload happens only when
                // the refresh layout reports that moment as stale.
                if (LanmenixSwipeRefreshLayout.isStale(Date(action.time))) {
                    loadProfile()
                } else {
                    // On the reload path, isRefreshing is cleared later by applyErrorState, by the
                    // card-token handling or by the unauthorized branch of initialize. Here
                    // nothing else will clear it, so it is cleared directly.
                    updateState { copy(isRefreshing = false) }
                }
            }
            is ProfileEvent.OnNotificationsClick -> emitValue(NavigationEvent.ShowNotificationScreen)
            is ProfileEvent.OnSavedCardsClick -> emitValue(NavigationEvent.ShowSavedCards)
            is ProfileEvent.OnShowSubscriptionClick -> {
                // The block click is tracked with the profile-menu source before the subscription
                // screen opens.
                analytics.trackEvent(BlockClickedEvent(Source.PROFILE_MENU))
                emitValue(NavigationEvent.ShowSubscriptionScreen)
            }
            is ProfileEvent.OnShowTallaVoClick -> emitValue(NavigationEvent.ShowTallaVoScreen)
            is ProfileEvent.OnShowRecipesClick -> emitValue(NavigationEvent.ShowRecipesScreen)
            is ProfileEvent.OnLotteryClick -> {
                analytics.trackEvent(PrizeClickedEvent())
                // The URL comes from state filled by updateLotteryUrl during loadProfile, not from
                // remote config at click time.
                emitValue(NavigationEvent.ShowLotteryInWebApp(currentState().lotteryUrl))
            }
            is ProfileEvent.OnDiscountsAndPromocodesClick -> {
                // The event goes to the AppMetricaReporter tracker only, and isImmediate is set.
                analytics.trackCategoryEvent(
                    category = "pages",
                    args = arrayOf(ParamPair("promos_and_promocodes_clicked")),
                    isImmediate = true,
                    includeOnlyTrackers = listOf(AppMetricaReporter::class)
                )

                emitValue(NavigationEvent.ShowDiscountsAndPromocodesScreen)
            }
            is ProfileEvent.OnBestForYouClick -> emitValue(NavigationEvent.ShowBestForYouOffersScreen)
            is ProfileEvent.OnBonusesNotReadyToUseClick -> updateLoginState()
            is ProfileEvent.OnVersionClick -> emitValue(NavigationEvent.ProcessVersionButtonClick)
            is ProfileEvent.OnVersionLongClick -> emitValue(NavigationEvent.ProcessVersionButtonLongClick)
            // The subscription pre-order screen's user states share this event type; the profile ignores them.
            is ProfileEvent.Anonymous, is ProfileEvent.Authorized, ProfileEvent.Empty -> Unit
            is ProfileEvent.OnUserChatWithPharmacistClick -> if (currentState().isUserAuthorized) openPharmChatAuth() else openPharmChatUnauth()
            is ProfileEvent.OnNotificationSubscriptionClick -> {
                analytics.trackCategoryEvent(
                    category =  "notifications",
                    args = arrayOf(ParamPair("notifications_screen", "notifications_clicked")),
                    isImmediate = true,
                    includeOnlyTrackers = listOf(AppMetricaReporter::class)
                )

                emitValue(NavigationEvent.ShowNotificationSubscriptionScreen)
            }
        }
    }

    private fun showAuthActions() {
        // The toggle is refreshed from remote config on every resume by applyFeatureVisibility, so
        // when it is off the re-login request does nothing.
        if (currentState().showBottomSheetUserReLoginRequiredToggle) {
            // logout only launches its coroutine. EnterProfile is therefore emitted without
            // waiting for the server logout to complete.
            logout()
            openLogin()
        }
    }

    private fun clearDeliveryInfo() {
        // The unauthorized layout is applied first. The loyalty block is then recomputed with a
        // default User, since no fetched user exists on this path.
        updateState(::resetLoginFlags)
        updateCityFromRegion()
    }

    /**
     * Hides every block that depends on a logged-in user and turns on the unauthorized profile
     * fragment. isAccountBlockVisible is left untouched.
     */
    private fun resetLoginFlags(state: ProfileScreenState): ProfileScreenState {
        return state.copy(
            isUserAuthorized = false,
            isLastVisitVisible = false,
            isRateAppVisible = false,
            isRateBannerLoaded = false,
            isLastOrderVisible = false,
            isBonusBlockVisible = false,
            isSubscriptionsBannerVisible = false,
            isSubscriptionServiceVisible = false,
            isFirstAidKitVisible = false,
            isFragmentProfileUnauthorizedVisible = true
        )
    }

    private fun updateLotteryUrl() {
        // The link is read from remote config on every loadProfile, so a changed config value
        // appears after the next load.
        updateState { copy(lotteryUrl = frc.getString(RC_LOTTERY_BANNER_LINK)) }
    }

    private fun handleCallbackRoute(user: User) {
        // The route is handled only for a logged-in user whose stored route is not blank.
        if (repoUser.isAuthorized() && !user.callbackRoute.isBlank()) {
            // The route is cleared before parsing. A route that fails to parse is still consumed,
            // and a later resume will not handle the same route again.
            repoUser.clearCallbackRoute()
            logger.log("CallBackRoute: ${user.callbackRoute}", emptyArray(), android.util.Log.INFO, null)
            // Only a successful parse opens a link. The router is looked up from the global Koin
            // context instead of being injected.
            DeepLinkParser.parseUrl(user.callbackRoute, true).onSuccess {
                GlobalContext.get().get<CommandRouter>().openDeepLink(it)
            }
        }
    }

    private fun updatePaymentTutorial() {
        // This runs synchronously at the end of loadProfile, without waiting for the user fetch.
        val tutorial = frc.isEnabled(RC_IS_PROFILE_PAYMENT_TUTORIAL_ENABLED)
        updateState {  applyPaymentTutorialState(tutorial, this) }
    }

    private suspend fun updateSubscriptionBanner() {
        if (frc.isEnabled(RC_IS_SUBSCRIPTION_ENABLED)) {
            // A failed fetch becomes an empty list, and an empty list makes the banner visible.
            val subscriptions = talviRioDataSource.fetchSubscriptions(null).getOrDefault(emptyList())
            // The banner shows when no subscription is active. Two inactive subscriptions give
            // true, and one active subscription gives false.
            val isVisible = subscriptions.isEmpty() || subscriptions.none { it.active }
            updateState { applySubscriptionState(isVisible, this) }
        } else {
            // With the feature disabled, both the banner and the subscription service entry are
            // hidden.
            updateState(::resetState)
        }
    }

    private fun applyPaymentTutorialState(isEnabled: Boolean, state: ProfileScreenState): ProfileScreenState {
        // The title comes from remote config when the tutorial is enabled, and from the bundled
        // string resource otherwise.
        val msg = if (isEnabled) {
            frc.getString(RC_PROFILE_PAYMENT_TUTORIAL_TITLE)
        } else {
            app.getApplicationContext().getString(R.string.profile_payment_tutorial_default_title)
        }

        return state.copy(
            isOnlinePaymentVisible = isEnabled,
            onlinePaymentInfo = msg
        )
    }

    private fun applySubscriptionState(isVisible: Boolean,  state: ProfileScreenState): ProfileScreenState {
        // The service entry is always shown when the feature is on. Only the banner depends on the
        // subscription check.
        return state.copy(
            isSubscriptionsBannerVisible = isVisible,
            isSubscriptionServiceVisible = true
        )
    }

    private fun resetState(state: ProfileScreenState): ProfileScreenState {
        return state.copy(
            isSubscriptionsBannerVisible = false,
            isSubscriptionServiceVisible = false
        )
    }

    private fun refreshAuthState() {
        // The repository answer only affects the bonus and account blocks. isUserAuthorized is set
        // by applyAuthState itself.
        val isAuthorized = repoUser.isAuthorized()
        updateState { applyAuthState(isAuthorized, this) }
    }

    private fun applyAuthState(isAuthorized: Boolean, state: ProfileScreenState): ProfileScreenState {
        // isUserAuthorized is set to true whatever the argument says. Its only caller,
        // refreshAuthState inside initialize, runs after the authorization check has passed.
        return state.copy(
            isUserAuthorized = true,
            isBonusBlockVisible = isAuthorized,
            isAccountBlockVisible = isAuthorized,
            isFragmentProfileUnauthorizedVisible = false,
            loginForBonus = repoUser.getUser().login
        )
    }

    private suspend fun loadRateBanner() {
        // The active order count becomes the order history badge whether or not the banner is
        // shown.
        val badgeCount = repoOrder.getOrderActiveCount()
        // The banner shows only if the user has not rated the app and the remote flag is on. The
        // shown event is tracked on each load that computes it as visible.
        val isBannerVisible = if (!repoUser.isRated() && frc.isEnabled(RC_RATE_BANNER_ENABLED)) {
            analytics.trackCategoryEvent(
                category = "rate_app",
                args = arrayOf(ParamPair("profile_banner_shown")),
                isImmediate = true
            )
            true
        } else {
            false
        }
        val bannerText = frc.getString(RC_RATE_BANNER_TEXT)
        updateState { applyRateBannerState(isBannerVisible, bannerText, badgeCount, this) }

        // Without a last order preview, the last-order block is hidden.
        val orderPreview = repoOrder.getOrderPreview()
        if (orderPreview != null) {
            updateState { applyCityInfo(orderPreview, this) }
        } else {
            updateState(::clearCityInfo)
        }
    }

    private fun updateVersionText() {
        // The version name is inserted into a formatted string resource.
        val buildText = app.getApplicationContext().getString(R.string.profile_app_version, repoVersionInfo.getVersionName())
        updateState { applyVersionState(buildText, this) }
    }

    private fun applyRateBannerState(
        isBannerVisible: Boolean,
        bannerText: String,
        badgeCount: Int,
        state: ProfileScreenState
    ): ProfileScreenState {
        // isRateBannerLoaded becomes true even when the banner is hidden, which tells the UI that
        // the check has run.
        return state.copy(
            isRateAppVisible = isBannerVisible,
            isRateBannerLoaded = true,
            rateAppText = bannerText,
            orderHistoryCount = badgeCount
        )
    }

    private fun applyVersionState(text: String, state: ProfileScreenState): ProfileScreenState {
        return state.copy(versionNumber = text)
    }

    private fun applyCityInfo(b: OrderHistoryRecord, state: ProfileScreenState): ProfileScreenState {
        // Fills the last-order block. The description is built from the item count, the order date
        // formatted as day and month, and the formatted price.
        return state.copy(
            isLastOrderVisible = true,
            productTitle = app.getApplicationContext().getString(R.string.profile_last_order_title),
            productCount = app.getApplicationContext().getString(
                R.string.profile_last_order_description,
                b.orderItems.size,
                DateFormatUtils.formatDayMonthLegacy(b.date),
                formatPrice(app.getApplicationContext(), b.price)
            )
        )
    }

    /**
     * The default User is used on the logout path, where no fetched user is available.
     */
    private fun updateCityFromRegion(user: User = User()) {
        // If there is no region, or the region has no feature set, the loyalty flag is false and
        // the program block is hidden.
        val regionInfo = repoRegions.getCurrentRegion()
        val isLoyaltyProgramEnabled = regionInfo?.features?.isBonusesProgram ?: false
        if (isLoyaltyProgramEnabled) {
            val userRegionId = regionInfo.id
            updateState {
                applyDeliveryState(user, userRegionId, this)
            }
        } else {
            updateState(::clearCityState)
        }
    }

    private fun clearCityInfo(state: ProfileScreenState): ProfileScreenState {
        return state.copy(isLastOrderVisible = false)
    }

    private fun applyDeliveryState(user: User, regionId: Int, state: ProfileScreenState): ProfileScreenState {
        // The loyalty program block is offered only to users who are not already active in
        // branoNex.
        return state.copy(
            showProgramLoyalty = !user.branoNex.active,
            galvenorInProfileEnabled= frc.isEnabled(RC_SHOW_GALVENOR_PL),
            branoNexInfo = PageRequest(
                regionId,
                frc.isEnabled(RC_IS_BONUS_ACCOUNT_INFO_ENABLED)
            )
        )
    }

    private fun observeChatUpdates() {
        // The previous collector is cancelled first, so repeated loads never leave two flows
        // writing the same counter.
        chatUpdatesJob?.cancel()
        chatUpdatesJob = repoChat.observeUnreadMessagesCount()
            .onEach { t ->
                updateState {
                    copy(
                        operatorMessageCount = t
                    )
                }
            }
            .launchIn(scope)

    }

    private fun clearCityState(state: ProfileScreenState): ProfileScreenState {
        return state.copy(showProgramLoyalty = false)
    }

    private fun loadProfile() {
        scope.launch {
            // The second LoadingState flag records whether the user was authorized when this load
            // started.
            updateState { copy(loadingState = LoadingState(!isRefreshing, repoUser.isAuthorized())) }

            repoRegions.getCurrentRegion()?.also { region ->
                val (isDeliveryHelperVisible, deliveryHelperText) = if (region.features?.isDelivery == true) {
                    if (region.features?.allHours == true) {
                        true to app.getApplicationContext().getString(R.string.profile_delivery_helper_express)
                    } else {
                        true to app.getApplicationContext().getString(R.string.profile_delivery_helper)
                    }
                } else {
                    false to ""
                }

                updateState { applyLoadingFlags(region, isDeliveryHelperVisible, deliveryHelperText, this) }
                // The catalogue tab is reset when the region differs from the one seen on a previous load
                if (cachedCityId > 0 && cachedCityId != region.id) {
                    emitValue(NavigationEvent.ResetCatalogueTab)
                }
                // The id is stored after the comparison, so the next load compares against this
                // region.
                cachedCityId = region.id
                // The current region is selected again in the background. A failure sends the user
                // to city selection.
                refreshSolreDor(region.id)
            }

            // On success, initialize runs before trackAuthorizationChange, because the tracker
            // reads the isUserAuthorized value that initialize just wrote. TallaVo days are loaded
            // for the window from yesterday to tomorrow.
            repoUser.fetchUser(true).fold(
                onSuccess = { user ->
                    initialize(user)
                    trackAuthorizationChange()
                    sidElkService.setToken(repoUser.getAuthInfo().sid)
                    ScreenTraces.get(Screen.Profile).finishTrace(Screen.Profile.traceName)
                    tallaVoMainScreenUseCase.loadDays(
                        LocalDate.now().minusDays(1),
                        LocalDate.now().plusDays(1)
                    )
                },
                onFailure = {
                    updateState(::applyErrorState)
                    initialize(repoUser.getUser())
                    ScreenTraces.get(Screen.Profile).finishTrace(Screen.Profile.traceName)
                }
            )
        }
        // These three calls run right after the coroutine is launched, on the caller's thread, and
        // do not wait for the fetch.
        updatePaymentTutorial()
        updateVersionText()
        updateLotteryUrl()
    }

    private fun applyLoadingFlags(region: Region, isVisible: Boolean, text: String, state: ProfileScreenState): ProfileScreenState {
        val settings = region.features
        // Saved addresses are shown only when the region has features, delivery is on and the user
        // has at least one address.
        val isAddressesVisible = settings != null && settings.isDelivery && repoUser.getAddresses().size != 0

        return state.copy(
            isDeliveryVisible = isVisible,
            isDeliveryAddressesVisible = isAddressesVisible,
            cityName = region.name,
            delivery = text
        )
    }

    private fun applyErrorState(state: ProfileScreenState): ProfileScreenState {
        // Clears both the full loader and the pull-to-refresh indicator after a failed load.
        return state.copy(
            loadingState = LoadingState(),
            isRefreshing = false
        )
    }

    /**
     * Reports a login only on a transition from not authorized to authorized. Repeated loads while
     * logged in send nothing, because lastTrackedAuthorized is updated on every call.
     */
    private fun trackAuthorizationChange() {
        // When the user is unauthorized, initialize has already set this flag to false through
        // clearDeliveryInfo. When the user is authorized, it has set it to true.
        val isAuthorized = currentState().isUserAuthorized
        if (lastTrackedAuthorized != isAuthorized && isAuthorized) {
            // The login is reported with status 1. trackLogout reports status 0.
            analytics.trackEvent(AuthStatusEvent(1))
            analytics.trackEvent(LastLoginMethodEvent(repoUser.getLastLoginMethod()))
        }
        lastTrackedAuthorized = isAuthorized
    }

    private fun loadCardTokens() {
        // Saved cards need both the remote flag and region support. A missing region counts as
        // unsupported, and the entry is hidden.
        if (!frc.isEnabled(RC_IS_CARD_TOKENS_ENABLED) || repoRegions.getCurrentRegion()?.features?.isUserCardsAvailable != true) {
            updateState(::clearCardTokens)
            return
        }

        scope.launch {
            // The entry is shown with the token count only on success. A failure clears the
            // loaders and keeps the previous savedCardsVisible value.
            repoUser.getCardTokens()
                .onSuccess { tokens ->
                    updateState {
                        copy(
                            loadingState = LoadingState(),
                            isRefreshing = false,
                            savedCardsVisible = true,
                            savedCardsCount = tokens.size
                        )
                    }
                }
                .onFailure {
                    updateState {
                        copy(loadingState = LoadingState(), isRefreshing = false)
                    }
                }
        }
    }

    private fun trackLogout() {
        analytics.trackEvent(AuthStatusEvent(0))
    }

    private fun clearCardTokens(state: ProfileScreenState): ProfileScreenState {
        return state.copy(
            loadingState = LoadingState(),
            isRefreshing = false,
            savedCardsVisible = false
        )
    }

    private fun showReLoginIfRequired() {
        // The condition groups as (required and not yet shown) or forced. For example, required
        // with shown false displays the prompt and then stores required false and shown true.
        // isForcedReLogin is not reset here, so while it stays true the prompt is emitted on every
        // resume.
        if (repoUser.isReLoginRequired() && !repoUser.isReLoginShown() || repoUser.isForcedReLogin()) {
            repoUser.setReLoginRequired(false)
            repoUser.setReLoginShown(true)
            emitValue(NavigationEvent.ShowReLoginRequired)
        }
    }

    private fun openPharmChatAuth() {
        // This is the authorized variant. It sends two category events before opening the chat
        // with true, while openPharmChatUnauth sends the same pair of events with its own category
        // and false.
        analytics.trackCategoryEvent(
            category = "pharm_chat_auth",
            args = arrayOf(ParamPair("profile_menu")),
            isImmediate = true
        )
        analytics.trackCategoryEvent(
            category = "chat_pharmacist",
            args = arrayOf(ParamPair("enter")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowChatWithPharmacist(true))
    }

    private fun handleLoginBanner(isLoggedIn: Boolean, isGalvenorEnabled: Boolean) {
        // The branches are checked in order. A guest always goes to login; otherwise the flag
        // chooses between the status details, with the bonus account info toggle, and
        // registration.
        when {
            !isLoggedIn -> emitValue(NavigationEvent.EnterProfile)
            isGalvenorEnabled -> emitValue(
                NavigationEvent.OpenBranoNexStatusDetails(
                    solreDorInfoEnabled = frc.isEnabled(
                        RC_IS_BONUS_ACCOUNT_INFO_ENABLED
                    )
                )
            )
            else -> emitValue(NavigationEvent.OpenBranoNexRegistration)
        }
    }

    /**
     * Passes false for the galvenor argument, so an authorized user is always sent to bonus program
     * registration and a guest to login.
     */
    private fun updateLoginState() {
        handleLoginBanner(repoUser.isAuthorized(), false)
    }

    private fun openPersonalData() {
        // Tracks the personal data menu item, then opens the user data editor.
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("personal_data")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowEditUserData)
    }

    private fun openLogin() {
        // Every login entry from the profile is tracked with the profile source before navigation.
        analytics.trackCategoryEvent(
            category = "login_start",
            args = arrayOf(ParamPair("profile")),
            isImmediate = true
        )
        emitValue(NavigationEvent.EnterProfile)
    }

    private fun logout() {
        scope.launch {
            // Only the full-screen loader flag is raised while the logout request runs.
            updateState { copy(loadingState = LoadingState(true)) }
            repoUser.logoutUser().fold(
                onSuccess = {
                    trackLogout()
                    repoCommon.clearUserCache()
                    repoCommon.clearUserSettings()
                    tallaVoNotificationUseCase.cancelReminders()
                    clearDeliveryInfo()
                    emitValue(NavigationEvent.OnUserLoggedOut)
                },
                onFailure = {
                    toaster.show(app.getApplicationContext().getString(R.string.profile_logout_error))
                    updateState { copy(loadingState = LoadingState()) }
                }
            )
        }
        // The exit item is tracked right away, before the launched logout finishes, and it is
        // tracked whether the logout succeeds or fails.
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("exit")),
            isImmediate = true
        )
    }

    private fun openOrders() {
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("orders")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowOrderHistory)
    }

    private fun openRateApp() {
        // Tracks the banner click, opens rating and hides the banner in state.
        analytics.trackCategoryEvent(
            category = "rate_app",
            args = arrayOf(ParamPair("profile_banner_click")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowRateApp)
        // Hiding the banner is only local. The next load shows it again if the repository still
        // reports the app as not rated.
        updateState { copy(isRateAppVisible = false) }
    }

    private fun refreshUserInfo() {
        scope.launch {
            // On success, the profile is reloaded and the popup is shown with true. On failure,
            // only the popup is shown, with false.
            repoUser.requestAccountRemoval().fold(
                onSuccess = {
                    loadProfile()
                    emitValue(NavigationEvent.ShowPopupAccountRemovalCancelled(true))
                },
                onFailure = {
                    emitValue(NavigationEvent.ShowPopupAccountRemovalCancelled(false))
                }
            )
        }
    }

    private fun onScreenResumed() {
        // The page view is sent without isImmediate, unlike the click events.
        analytics.trackCategoryEvent(
            category = "pages",
            args = arrayOf(ParamPair("profile", "profile"))
        )
        // The callback route is handled before the re-login check, and the remote toggles are
        // refreshed before the bus subscription starts.
        handleCallbackRoute(repoUser.getUser())
        showReLoginIfRequired()
        updateState(::applyFeatureVisibility)
        eventBusSubscription.subscribe { event -> onBusEvent(event) }
    }

    private fun applyFeatureVisibility(state: ProfileScreenState): ProfileScreenState {
        val isSupportWebAppEnabled = frc.isEnabled(RC_IS_SUPPORT_WEB_APP_ENABLED)
        return state.copy(
            isChatWithPharmacistEnabled = frc.isEnabled(RC_PHARMA_CHAT_ENABLED),
            isWebAppSupported = isSupportWebAppEnabled,
            showBottomSheetUserReLoginRequiredToggle = frc.isEnabled(SHOW_BOTTOM_SHEET_USER_RE_LOGIN_REQUIRED)
        )
    }

    private fun onBusEvent(event: EventBusResult) {
        // Only MessagesUpdate events are handled. The counter is invalidated before the reload
        // event is dispatched.
        if (event is EventBusResult.MessagesUpdate) {
            repoUser.invalidateUnreadMessages()
            dispatch(ProfileEvent.LoadMessagesCount)
        }
    }

    private fun openCityBlock() {
        analytics.trackCategoryEvent(
            category = "profile",
            args = arrayOf(ParamPair("click_city_block")),
            isImmediate = true
        )
        // The city block opens selection with true, while a failed region selection in
        // refreshSolreDor opens it with false.
        emitValue(NavigationEvent.OpenSelectCityScreen(true))
    }

    private fun openDelivery() {
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("delivery")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowDeliveryInfo)
    }

    private fun openPickup() {
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("pickup")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowPickUpInfo)
    }

    private fun clearCacheAndReload() {
        // The catalogue and delivery caches are cleared before the load, so the load reads fresh
        // repository data.
        repoCatalogue.clear()
        repoDelivery.reset()
        loadProfile()
    }

    private fun openSupport() {
        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("support")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowSupportInfo)
    }

    private fun openPharmChatUnauth() {
        analytics.trackCategoryEvent(
            category = "pharm_chat_unauth",
            args = arrayOf(ParamPair("profile_menu")),
            isImmediate = true
        )
        analytics.trackCategoryEvent(
            category = "chat_pharmacist",
            args = arrayOf(ParamPair("enter")),
            isImmediate = true
        )
        emitValue(NavigationEvent.ShowChatWithPharmacist(false))
    }

    private fun refreshSolreDor(id: Int) {
        scope.launch {
            // Only a Failure result triggers navigation. Any other result is ignored.
            if (repoRegions.selectRegion(id) is Failure) {
                emitValue(NavigationEvent.OpenSelectCityScreen(false))
            }
        }
    }

    private fun updateUnusedState() {}

    private fun updateNotificationSubscriptionVisibility() {
        // The badge needs the repository to report a login and the feature flag already present in
        // the current state.
        val enabled = repoUser.isAuthorized() && currentState().isNotificationsFeatureEnabled
        updateState { applyNotificationBadge(enabled, this) }
    }

    private fun applyNotificationBadge(enabled: Boolean, state: ProfileScreenState): ProfileScreenState {
        return state.copy(showNotificationSubscription = enabled)
    }

    private fun loadZendaLin() {
        scope.launch {
            // Only a Success result updates the count. On failure, the previous count stays.
            val data = repoPersonalPromoCode.fetchPromoCodes(false)
            if (data is Success<List<PersonalPromoCode>>) {
                updateState { applyPromoCodesCount(data.value, this) }
            }
        }
    }

    private fun applyPromoCodesCount(promoCodes: Iterable<PersonalPromoCode>, state: ProfileScreenState): ProfileScreenState {
        // Only active codes are counted. Three codes with two active give 2.
        return state.copy(promoCodesCount = promoCodes.count { it.isActive })
    }

    private fun updateAddress(user: User) {
        if (user.hasLastVisit) {
            // The last visit text is built from the dotted date and the hour and minute of
            // lastVisitDate, joined by the escaped separator.
            val address = DateFormatUtils.formatDotDateYearLegacy(user.lastVisitDate) + " \u0432 " + DateFormatUtils.formatHourMinuteLegacy(user.lastVisitDate)
            updateState { applyAddressState(address, this) }
        } else {
            updateState(::clearAddressState)
        }
    }

    private fun applyAddressState(text: String, state: ProfileScreenState): ProfileScreenState {
        return state.copy(
            isLastVisitVisible = true,
            lastVisitText = text
        )
    }

    private fun clearAddressState(state: ProfileScreenState): ProfileScreenState {
        // With no last visit, the block is hidden and its text is emptied.
        return state.copy(
            isLastVisitVisible = false,
            lastVisitText = ""
        )
    }

    private suspend fun initialize(user: User) {
        // Unauthorized users get only the logged-out reset, the loader reset and the notification
        // visibility update. Everything below assumes a logged-in user.
        if (!repoUser.isAuthorized()) {
            clearDeliveryInfo()
            updateState { copy(loadingState = LoadingState(), isRefreshing = false) }
            updateNotificationSubscriptionVisibility()
            return
        }
        // The steps run in this order. loadRateBanner and updateSubscriptionBanner suspend, so
        // each later step waits for their repository calls, while the promo and card loads run in
        // their own launched coroutines.
        refreshAuthState()
        loadRateBanner()
        updateAddress(user)
        updateCityFromRegion(user)
        updateUnusedState()
        loadZendaLin()
        // Each initialize call cancels the previous collector and launches a new one in scope.
        observeChatUpdates()
        updateSubscriptionBanner()
        loadCardTokens()
        // The first aid kit, TallaVo and recipes entries are shown only for authorized users,
        // because the unauthorized path returns before this step.
        updateState(::applyFeatureFlags)
        updateNotificationSubscriptionVisibility()
    }

    private fun applyFeatureFlags(state: ProfileScreenState): ProfileScreenState {
        return state.copy(
            isFirstAidKitVisible = frc.isEnabled(RC_IS_APTECHKI_ENABLED),
            isTallaVoVisible = frc.isEnabled(RC_IS_TALLAVO_ENABLED),
            isRecipesVisible = frc.isEnabled(RC_IS_ELECTRONIC_RECIPES_ENABLED)
        )
    }

    companion object
}
