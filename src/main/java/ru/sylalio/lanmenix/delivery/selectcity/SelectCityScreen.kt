package ru.sylalio.lanmenix.delivery.selectcity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.addressmap.AddressMapScreens
import app.analytics.AnalyticsTracker
import app.analytics.events.ScreenActionEvent
import app.container.DeliveryContainerAction
import app.deeplink.DeepLinkStep
import app.deeplink.flow.DeepLinkFlow
import app.links.LinkOpener
import app.loader.LocalLoaderController
import app.loader.OptSingleStateScreenScaffold
import app.location.AutoLocationRequest
import app.location.LocationNavigator
import app.mainscreen.ShowMainScreenAction
import app.monitoring.logScreenEvent
import app.monitoring.screenMonitor
import app.monitoring.screens.AppScreen
import app.navigation.appRouter
import app.navigation.currentRouter
import app.navigation.router.RouterState
import app.permission.rememberLocationPermissionRequest
import app.resources2.R
import app.screenmodel.rememberKoinScreenModel
import app.screenmodel.rememberRouterScreenModel
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityError
import app.selectcity.SelectCityEvent
import app.selectcity.SelectCityScreenState
import app.selectcity.SelectCityStatus
import app.selectcity.content.SelectCityContent
import app.statusbar.StatusBarStyler
import app.statusbar.style.defaultStatusBarStyle
import app.utils.hasLocationPermission
import app.utils.performHapticFeedback
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import inappnotification2.LocalInAppNotificationController
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import ru.sylalio.lanmenix.delivery.container.DeliveryContainerScreenModel
import ru.sylalio.lanmenix.delivery.map.chooseaddress.UserAddressMapScreen

class SelectCityScreen(
    private val isOpenForResultArg: Boolean,
    private val isFirstOpenArg: Boolean,
) : OptSingleStateScreen<SelectCityScreenState, SelectCityAction, SelectCityEvent, SelectCityScreenModel>() {
    /**
     * Starts from the constructor argument but is cleared once the address map is opened, so later
     * openings from this instance are not treated as the first one.
     */
    private var firstOpenPending: Boolean = isFirstOpenArg

    val isFirstOpenPending: Boolean
        get() = firstOpenPending

    @Composable
    override fun rememberScreenModel(): SelectCityScreenModel =
        rememberKoinScreenModel { parametersOf(isOpenForResultArg) }

    @Composable
    override fun RenderState(
        state: State<SelectCityScreenState>,
        onAction: (SelectCityAction) -> Unit,
    ) {
        OptSingleStateScreenScaffold(
            showTopBar = true,
        ) {
            val context = LocalContext.current
            val view = LocalView.current
            val router = currentRouter()
            val loaderController = LocalLoaderController.current
            val linkOpener = koinInject<LinkOpener>()
            val showMainScreenAction = koinInject<ShowMainScreenAction>()
            val locationNavigator = koinInject<LocationNavigator>()
            val deepLinkFlow = koinInject<DeepLinkFlow>()
            val statusBarStyler = koinInject<StatusBarStyler>()
            val monitor by screenMonitor(AppScreen.SelectCity)
            val analyticsTracker = koinInject<AnalyticsTracker>()
            val notificationsController = LocalInAppNotificationController.current
            val scope = rememberCoroutineScope()
            val screenModel = rememberScreenModel()
            val containerModel = router.rememberRouterScreenModel<DeliveryContainerScreenModel>()
            val requestLocation = rememberLocationPermissionRequest()

            LaunchedEffect(Unit) {
                monitor.start()
                statusBarStyler.apply(view, defaultStatusBarStyle())
            }

            // On the first opening the location is defined automatically when it is already allowed
            LaunchedEffect(state.value.isLocationAvailable) {
                // All three conditions must hold. After the address map has been opened,
                // firstOpenPending is false, so a later change in location availability does not
                // start auto-definition again.
                if (isFirstOpenPending && context.hasLocationPermission() && state.value.isLocationAvailable) {
                    onAction(SelectCityAction.AutoDefineLocation)
                    locationNavigator.navigate(router, AutoLocationRequest)
                }
            }

            // Keeps the delivery container in sync with this screen's state
            SideEffect {
                val value = state.value
                containerModel.dispatch(
                    DeliveryContainerAction.UpdateSelectCity(
                        value.status == SelectCityStatus.Loading,
                        screenModel.isRegionChanged,
                        isOpenForResultArg,
                        value.status == SelectCityStatus.Initial,
                        value.selectedRegion,
                    ),
                )
            }

            SelectCityContent(
                {
                    // Stale "address" results are cleared before collecting, so a result left over
                    // from an earlier map visit does not trigger navigation as soon as collection
                    // starts.
                    appRouter().results().observe(String::class.java.name, "address").clear()
                    // Each invocation of this callback launches a new collector in the composition
                    // scope. Only a result whose consume() returns non-null moves the flow on.
                    scope.launch {
                        appRouter().results().observe(String::class.java.name, "address").collect { event ->
                            event.consume()?.let {
                                navigateNext(screenModel.isRegionChanged, deepLinkFlow, showMainScreenAction)
                            }
                        }
                    }
                    analyticsTracker.track(ScreenActionEvent("SelectCityScreen"))
                },
                { onAction(SelectCityAction.DefineLocation) },
                onRetryClick = { onAction(SelectCityAction.Retry) },
                onSelectManuallyClick = { onAction(SelectCityAction.SelectManually) },
                onCloseClick = {
                    containerModel.dispatch(DeliveryContainerAction.Close)
                    logScreenEvent(AppScreen.SelectCity)
                },
            )

            val events = screenModel.events
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(events) {
                // Events are collected only while the lifecycle is at least STARTED. An event that
                // was already consumed or is null is skipped.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect { event ->
                        val content = event?.consume() ?: return@collect
                        when (content) {
                            is SelectCityEvent.ShowMessage ->
                                showMessage(content.message, context, notificationsController)
                            is SelectCityEvent.RequestLocation -> requestLocation()
                            SelectCityEvent.RetryLocationRequest -> requestLocation()
                            SelectCityEvent.Proceed ->
                                navigateNext(screenModel.isRegionChanged, deepLinkFlow, showMainScreenAction)
                            SelectCityEvent.OpenMainScreen -> showMainScreenAction.execute(true)
                            is SelectCityEvent.OpenAddressMap ->
                                navigateToAddressMap(router, screenModel.isRegionChanged)
                            is SelectCityEvent.OpenLink -> linkOpener.open(content.link)
                            is SelectCityEvent.ShowError ->
                                showError(content.error, context, notificationsController)
                            is SelectCityEvent.ShowLoader ->
                                if (content.isVisible) {
                                    // The same "select_city" key is used for show and hide, so
                                    // both calls refer to the same loader entry.
                                    loaderController.show("select_city")
                                } else {
                                    loaderController.hide("select_city")
                                }
                        }
                    }
                }
            }

            SelectCityDialogs(state, isOpenForResultArg, onAction)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 for true and 0 for false. CREATOR reads them back as
        // nonzero means true, and the order here must match it.
        dest.writeInt(if (isOpenForResultArg) 1 else 0)
        dest.writeInt(if (isFirstOpenArg) 1 else 0)
    }

    private fun navigateNext(
        isRegionChanged: Boolean,
        deepLinkFlow: DeepLinkFlow,
        showMainScreenAction: ShowMainScreenAction,
    ) {
        // When opened for a result and the region did not change, the screen just exits back to
        // the caller, skipping both the deep link step and the main screen.
        if (isOpenForResultArg && !isRegionChanged) {
            appRouter().exit()
            return
        }
        val step = DeepLinkStep.SELECT_CITY
        // A pending SELECT_CITY deep link step takes priority over opening the main screen.
        // Completing it ends this navigation.
        if (deepLinkFlow.hasPendingStep(step)) {
            deepLinkFlow.completeStep(step)
            return
        }
        showMainScreenAction.execute(true)
    }

    private fun showError(
        error: SelectCityError,
        context: Context,
        notificationsController: InAppNotificationController,
    ) {
        // Each error kind maps to a title and message pair. The when covers both SelectCityError
        // values.
        val (title, message) = when (error) {
            SelectCityError.DefineLocationError ->
                context.getString(R.string.select_city_location_error_title) to
                    context.getString(R.string.select_city_location_error_message)
            SelectCityError.TechnicalError ->
                context.getString(R.string.error_title) to
                    context.getString(R.string.select_city_technical_error_message)
        }
        notificationsController.showNotification(title, message, R.drawable.ic_error)
    }

    /**
     * The current firstOpenPending value is passed to the map screen before it is cleared, so only
     * the first navigation is marked as the first open.
     */
    private fun navigateToAddressMap(router: RouterState, isRegionChanged: Boolean) {
        val screen: UserAddressMapScreen = AddressMapScreens.create(
            isRegionChanged = isRegionChanged,
            isFirstOpen = firstOpenPending,
        )
        firstOpenPending = false
        router.state.push(screen)
    }

    private fun showMessage(
        message: String,
        context: Context,
        notificationsController: InAppNotificationController,
    ) {
        // Blank or empty messages are dropped with no haptic feedback.
        message.takeIf { it.isNotBlank() }?.let {
            context.performHapticFeedback()
            // Long.MAX_VALUE as the duration keeps the notification shown with no practical
            // timeout.
            notificationsController.show(
                InAppNotificationConfig(
                    message = it,
                    duration = Long.MAX_VALUE,
                ),
            )
        }
    }

    companion object {
        /**
         * The Parcelable creator reads the two flags in the same order writeToParcel wrote them. A
         * restored screen always starts with firstOpenPending equal to the original
         * isFirstOpenArg, because the cleared pending flag is not written to the parcel.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<SelectCityScreen> {
            override fun createFromParcel(parcel: Parcel): SelectCityScreen = SelectCityScreen(
                isOpenForResultArg = parcel.readInt() != 0,
                isFirstOpenArg = parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<SelectCityScreen?> = arrayOfNulls(size)
        }
    }
}
