package ru.sylalio.lanmenix.delivery.map.chooseaddress

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.address.event.UserAddressBottomSheetResult
import app.address.event.UserAddressEvent
import app.address.event.UserAddressMapAction
import app.address.event.UserAddressMapState
import app.address.list.AddressListScreen
import app.router.CommandRouter
import app.event.Event
import app.monitoring.ScreenMonitorRegistry
import app.monitoring.screen.MonitoredScreen
import app.monitoring.screenMonitor
import app.monitoring.trace.ScreenMonitor
import app.navigation.back.rememberNavigateBack
import app.navigation.compose.currentBottomSheetNavigator
import app.navigation.compose.currentResultBuffer
import app.navigation.compose.currentRouterState
import app.navigation.compose.globalRouterState
import app.navigation.screenmodel.koinScreenModel
import app.onboarding.OnboardingManager
import app.onboarding.model.OnboardingStep
import app.region.selection.CitySelectionRouter
import app.resources.R
import app.ui.compose.LifecycleEffects
import app.ui.compose.showIf
import app.user.model.SavedAddress
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import logging.event.ScreenEvent
import mapview.CameraAnimation
import mapview.MapCommand
import mapview.command.sendMapCommand
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import ru.sylalio.lanmenix.delivery.map.info.DeliveryInfoBottomSheet
import ru.sylalio.lanmenix.designsystem_compose.inappnotification.LocalInAppNotificationController
import ru.sylalio.lanmenix.searchview.ViewSettings
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchNavigator
import search.address.viewmodel.SearchAddressResult
import webmap.MapAction

class UserAddressMapScreen(
    private val addressArg: String,
    private val isRegionChangedArg: Boolean,
    private val isFirstLaunchArg: Boolean
) : OptSingleStateScreen<UserAddressMapState, UserAddressMapAction, UserAddressEvent, UserAddressMapScreenModel>(), Parcelable {

    @Composable
    override fun rememberScreenModel(): UserAddressMapScreenModel = koinScreenModel()

    @Composable
    override fun RenderState(state: State<UserAddressMapState>, onAction: (UserAddressMapAction) -> Unit) {
        val vm = rememberScreenModel()
        val navigateBack = rememberNavigateBack()
        val router = currentRouterState()
        val resultBuffer = currentResultBuffer()
        val tabRouter = currentBottomSheetNavigator()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val monitor by screenMonitor(MonitoredScreen.SelectAddress)
        val locationLogger = koinInject<Logger>()
        val json = koinInject<Json>()
        val citySelectionRouter = koinInject<CitySelectionRouter>()
        val commandRouter = koinInject<CommandRouter>()
        val addressSearchNavigator = koinInject<AddressSearchNavigator>()
        val onboardingManager = koinInject<OnboardingManager>()
        val notificationController = LocalInAppNotificationController.current
        val sheetVisible = remember { mutableStateOf(false) }
        val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionsResult(onAction, permissions)
        }
        val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLocationSettingsResult(onAction, it)
        }
        val openDetails = { openAddressDetails(json, locationLogger, onAction, monitor) }
        val onSelect = { onSelectAddressClick(onAction, monitor) }
        val onBack = { onBackClick(onAction) }
        val dismiss = { dismissSelectAddressNotice() }

        // Lifecycle pairing: onCreate starts the SelectAddress trace and sends OnInit, onResume
        // sends OnResume and stops the trace, and onDispose releases the monitor from the
        // registry.
        LifecycleEffects(onCreate = openDetails, onResume = onSelect, onStop = onBack, onDispose = dismiss)
        showIf(isSheetVisible(sheetVisible)) {
            renderPermissionContent(onAction, settingsLauncher, sheetVisible)
        }

        // Address picked in the search bottom sheet, delivered as serialized JSON
        val suggestionFlow = router.resultBuffer.getResultFlow(
            String::class.java.name,
            "AddressSearchBottomSheetView"
        )
        val state0 = LocalLifecycleOwner.current
        // Each collector restarts on every STARTED entry and is cancelled on stop.
        // getContentIfNotHandled keeps an event from being handled twice across those restarts.
        LaunchedEffect(suggestionFlow) {
            state0.repeatOnLifecycle(Lifecycle.State.STARTED) {
                suggestionFlow.collect { event ->
                    event?.getContentIfNotHandled()?.let { content ->
                        val result = (content as String).ifBlank { null }
                            ?.let { json.decodeFromString<SearchAddressResult>(it) }
                        if (result != null) {
                            onAction(UserAddressMapAction.OnSearchResponse(result.response))
                        }
                    }
                }
            }
        }

        val effects = vm.effects
        val state1 = LocalLifecycleOwner.current
        LaunchedEffect(effects) {
            state1.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            // The first lambda runs when the permission check decides to show the
                            // location dialog, and the second launches the system request for both
                            // location permissions.
                            UserAddressEvent.RequestLocationPermission -> checkLocationPermission(
                                context,
                                { setSheetFlag(sheetVisible, true) },
                                { locationLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) }
                            )
                            UserAddressEvent.NavigateBack -> tabRouter.pop()
                            is UserAddressEvent.ShowUserAddressBottomSheet -> tabRouter.show(
                                DeliveryInfoBottomSheet(null, state.value.cityName, effect.region, effect.savedAddress)
                            )
                            UserAddressEvent.Close -> navigateBack()
                            is UserAddressEvent.RegionChecked -> {
                                // When a city must be chosen, the onboarding step takes precedence
                                // over the city picker while it is still pending. The address is
                                // not returned in this branch.
                                if (effect.result.isCitySelectionRequired) {
                                    if (onboardingManager.isPending(OnboardingStep.SELECT_CITY)) {
                                        onboardingManager.show(OnboardingStep.SELECT_CITY)
                                    } else {
                                        citySelectionRouter.open(true)
                                    }
                                } else {
                                    // Hand the chosen address back to the previous screen and leave
                                    globalRouterState().resultBuffer
                                        .getResultFlow(String::class.java.name, "address")
                                        .tryEmit(Event(effect.result.address ?: ""))
                                    // The result is emitted on the global buffer before navigating
                                    // back, so the previous screen can read it. tryEmit does not
                                    // suspend, and whether the value is kept depends on that
                                    // flow's buffer.
                                    globalRouterState().back()
                                }
                            }
                            UserAddressEvent.OpenAddressList -> router.navigator.push(AddressListScreen.create(true, false))
                            UserAddressEvent.OpenCommand -> commandRouter.open(true)
                            is UserAddressEvent.OpenAddressSearch -> {
                                val hint = context.getString(R.string.address_search_hint)
                                // The first argument is passed straight to ViewSettings as 32f
                                // along with the localized search hint.
                                val settings = ViewSettings(32f, hint)
                                addressSearchNavigator.open(router, AddressSearchMode.WITH_HOUSE, effect.query, settings)
                            }
                            is UserAddressEvent.ShowAddressNotification -> notificationController.show(
                                context.getString(R.string.address_notification_title),
                                context.getString(R.string.address_notification_message, effect.city, effect.address),
                                R.drawable.ic_notification_warning
                            )
                            else -> Unit
                        }
                    }
                }
            }
        }

        val flow = resultBuffer.getResultFlow(
            UserAddressBottomSheetResult::class.java.name,
            "key_user_address_bottom_sheet_result"
        )
        val state2 = LocalLifecycleOwner.current
        LaunchedEffect(flow) {
            state2.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { event ->
                    event?.getContentIfNotHandled()?.let { content ->
                        when (content as UserAddressBottomSheetResult) {
                            UserAddressBottomSheetResult.HideUserAddressBottomSheet ->
                                onAction(UserAddressMapAction.OnHideBottomSheet)
                            UserAddressBottomSheetResult.NavigateBack ->
                                onAction(UserAddressMapAction.OnNavigateBack)
                            is UserAddressBottomSheetResult.ChangeAddress ->
                                onAction(UserAddressMapAction.OnChangeAddress)
                        }
                    }
                }
            }
        }

        // Forwards the screen model's map actions to the map view once it is ready
        fun onMapReadyAction(mapCommands: MutableSharedFlow<MapCommand>) {
            scope.launch {
                vm.mapActions.collect { action ->
                    when (action) {
                        is MapAction.MoveToLocation -> {
                            // Maps the action's animation onto CameraAnimation by enum name.
                            // valueOf throws if CameraAnimation has no constant with that name.
                            val animation = CameraAnimation.valueOf(action.position.animation.name)
                            sendMapCommand(
                                mapCommands,
                                MapCommand.MoveCamera(
                                    action.position.point.latitude,
                                    action.position.point.longitude,
                                    animation,
                                    action.position.zoom
                                )
                            )
                        }
                        is MapAction.ShowError -> notificationController.show(
                            context.getString(R.string.map_error_title),
                            context.getString(R.string.map_error_message),
                            R.drawable.ic_notification_warning
                        )
                        is MapAction.LocationDisabled -> setSheetFlag(sheetVisible, true)
                        is MapAction.Ready -> onAction(UserAddressMapAction.OnMapReady)
                    }
                }
            }
        }

        UserAddressMapContent(state, onAction, ::onMapReadyAction)
    }

    @Composable
    private fun renderPermissionContent(
        onAction: (UserAddressMapAction) -> Unit,
        settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        sheetVisible: MutableState<Boolean>
    ) {
        LocationDisabledDialog(
            { onRetryLocation(onAction, sheetVisible) },
            { openLocationSettings(settingsLauncher, sheetVisible) }
        )
    }
    private fun onRetryLocation(
        onAction: (UserAddressMapAction) -> Unit,
        sheetVisible: MutableState<Boolean>
    ) {
        // Retry hides the dialog and sends OnClose. It does not request permissions again.
        setSheetFlag(sheetVisible, false)
        onAction(UserAddressMapAction.OnClose)
    }
    private fun openLocationSettings(settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, sheetVisible: MutableState<Boolean>) {
        // The sheet is hidden right after launching settings, so returning from settings does not
        // show the dialog again unless LocationDisabled or a denied check sets the flag anew.
        settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        setSheetFlag(sheetVisible, false)
    }
    private fun isSheetVisible(sheetVisible: MutableState<Boolean>) = sheetVisible.value
    private fun setSheetFlag(sheetVisible: MutableState<Boolean>, value: Boolean) { sheetVisible.value = value }
    private fun onPermissionsResult(onAction: (UserAddressMapAction) -> Unit, permissions: Map<String, Boolean>) {
        // Both fine and coarse must come back granted. If the user allows only approximate
        // location, the permission request is dispatched again rather than treated as success.
        if (permissions[ACCESS_FINE_LOCATION] == true && permissions[ACCESS_COARSE_LOCATION] == true) {
            onAction(UserAddressMapAction.PermissionsGranted)
        } else {
            onAction(UserAddressMapAction.RequestLocationPermission)
        }
    }
    private fun onLocationSettingsResult(onAction: (UserAddressMapAction) -> Unit, result: ActivityResult) {
        // The settings screen result is not inspected. Returning from system location settings
        // always reports PermissionsGranted, so the screen model must recheck location itself.
        onAction(UserAddressMapAction.PermissionsGranted)
    }
    private fun openAddressDetails(json: Json, logger: Logger, onAction: (UserAddressMapAction) -> Unit, monitor: ScreenMonitor) {
        monitor.start(MonitoredScreen.SelectAddress.traceName)
        // A blank argument yields a default SavedAddress instead of decoding. A non-blank string
        // that is not valid SavedAddress JSON throws here, during onCreate.
        val address = if (addressArg.isNotBlank()) {
            json.decodeFromString<SavedAddress>(addressArg)
        } else {
            SavedAddress()
        }
        logger.log(ScreenEvent("UserAddressMapScreen"))
        onAction(UserAddressMapAction.OnInit(address, isRegionChangedArg, isFirstLaunchArg))
    }
    private fun onSelectAddressClick(onAction: (UserAddressMapAction) -> Unit, monitor: ScreenMonitor) {
        // OnResume is dispatched before the trace stops, so the trace spans from creation through
        // the first resume.
        onAction(UserAddressMapAction.OnResume)
        monitor.stop(MonitoredScreen.SelectAddress.traceName)
    }
    private fun onBackClick(onAction: (UserAddressMapAction) -> Unit) {
        onAction(UserAddressMapAction.OnStop)
    }
    private fun dismissSelectAddressNotice() {
        ScreenMonitorRegistry.release(MonitoredScreen.SelectAddress.id)
    }

    override fun describeContents() = 0
    /**
     * Keep the write order in step with CREATOR.createFromParcel. Swapping the two writeInt calls
     * would silently swap the region and first-launch flags on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressArg)
        dest.writeInt(if (isRegionChangedArg) 1 else 0)
        dest.writeInt(if (isFirstLaunchArg) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressMapScreen> = object : Parcelable.Creator<UserAddressMapScreen> {
            // Reads fields in the exact order writeToParcel wrote them: address string, then
            // region flag, then first-launch flag. The two booleans travel as ints, so any nonzero
            // value reads back as true.
            override fun createFromParcel(parcel: Parcel) = UserAddressMapScreen(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
            override fun newArray(size: Int): Array<UserAddressMapScreen?> = arrayOfNulls(size)
        }
    }
}
