/*
 * Renders a map screen where the user picks a delivery address, built from a serialized saved
 * address plus two flags that are also written to a Parcel. RenderState turns lifecycle callbacks
 * into screen-model actions, then collects three flows while the lifecycle is at least STARTED:
 * address-search results from the router, screen-model events and user-address bottom-sheet
 * results. Each event becomes either an action or a navigation, sheet or notification step. A
 * remembered boolean shows the location-disabled dialog: permission events and map location
 * failures set it, and both dialog buttons clear it. When the map reports ready, the screen asks
 * to move to the starting point and forwards the model's map events as map commands.
 */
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
import app.command.AuthorizationFlowType
import app.location2.LocationViewModel
import app.location2.PermissionRationaleDialog as LocationDisabledDialog
import app.location2.UserAddressMapContent
import app.location2.handleLocationPermissions as checkLocationPermission
import app.map.MapEvent
import app.router.CommandRouter
import app.resources2.StringRes
import app.ui.compose.observeLifecycle
import app.ui.compose.showIf
import app.user.model.SavedAddress
import events.EventWrapper as Event
import events.ScreenEvent
import inappnotification2.localController as LocalInAppNotificationController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import navigation.DeliveryScreenAction
import navigation.currentResultBuffer
import org.koin.compose.koinInject
import routing.compose.findActivityRouter
import routing.getLocalBottomSheetState
import routing.getLocalRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import ru.sylalio.lanmenix.delivery.map.info.DeliveryInfoBottomSheet
import ru.sylalio.lanmenix.searchview.ViewSettings
import screenmodel.rememberKoinScreenModel
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.SearchAddressResult
import webmap.MapAction
import webmap.MapZoom
import worker.WorkerActions

/** The address map's model (app.location2.LocationViewModel). */
typealias UserAddressMapScreenModel = LocationViewModel

/**
 * addressArg is either blank, which gives an empty SavedAddress, or SavedAddress JSON decoded when
 * the lifecycle creates the screen. Both flags are passed unchanged into PrepareStartStates.
 */
class UserAddressMapScreen(
    private val addressArg: String,
    private val isRegionChangedArg: Boolean,
    private val isFirstLaunchArg: Boolean
) : OptSingleStateScreen<UserAddressMapState, UserAddressMapAction, UserAddressEvent, UserAddressMapScreenModel>(), Parcelable {

    @Composable
    override fun rememberScreenModel(): UserAddressMapScreenModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(state: State<UserAddressMapState>, onAction: (UserAddressMapAction) -> Unit) {
        val vm = rememberScreenModel()
        val navigateBack = { findActivityRouter().popTopState() }
        val router = getLocalRouter()
        val resultBuffer = currentResultBuffer()
        val tabRouter = getLocalBottomSheetState()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val locationLogger = koinInject<Logger>()
        val json = koinInject<Json>()
        val citySelectionRouter = koinInject<DeliveryScreenAction>()
        val commandRouter = koinInject<CommandRouter>()
        val addressSearchNavigator = koinInject<AddressSearchLauncher>()
        val workerActions = koinInject<WorkerActions>()
        val notificationController = LocalInAppNotificationController.current
        // Dialog visibility lives only in this composable, not in UserAddressMapState, so the
        // screen model cannot read it.
        val sheetVisible = remember { mutableStateOf(false) }
        // The result map goes to onPermissionsResult, which needs both fine and coarse location
        // granted before it reports PermissionsGranted.
        val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionsResult(onAction, permissions)
        }
        // Whatever the user did in system settings, the return is handled as PermissionsGranted;
        // the ActivityResult is ignored.
        val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLocationSettingsResult(onAction, it)
        }
        // These three lambdas are handed to observeLifecycle, so each lifecycle callback becomes a
        // single action.
        val openDetails = { openAddressDetails(json, locationLogger, onAction) }
        val onSelect = { onSelectAddressClick(onAction) }
        val onBack = { onBackClick(onAction) }

        // Lifecycle pairing: onCreate sends the start states, onResume sends OnResume and onStop
        // sends OnStop.
        observeLifecycle(onCreate = openDetails, onResume = onSelect, onStop = onBack)
        // renderPermissionContent is composed only while the flag is true, so clearing the flag
        // removes the dialog.
        showIf(isSheetVisible(sheetVisible)) {
            renderPermissionContent(onAction, settingsLauncher, sheetVisible)
        }

        // Address picked in the search bottom sheet, delivered as serialized JSON
        val suggestionFlow = router.callbacks.getResultFlow<String>(
            String::class.java.name,
            "AddressSearchBottomSheetView"
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // repeatOnLifecycle cancels the collection when the screen drops below STARTED and
        // restarts it on return. Keying LaunchedEffect on the flow restarts it only if a different
        // flow instance is returned.
        LaunchedEffect(suggestionFlow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                suggestionFlow.collect { event ->
                    event?.getContentIfNotHandled()?.let { content ->
                        val result = content.ifBlank { null }
                            ?.let { json.decodeFromString<SearchAddressResult>(it) }
                        // Blank content becomes null and sends no action. Non-blank content must
                        // be valid SearchAddressResult JSON, or decodeFromString throws inside the
                        // collector.
                        if (result != null) {
                            onAction(UserAddressMapAction.OnSearchResponse(result.response))
                        }
                    }
                }
            }
        }

        val effects = vm.events
        LaunchedEffect(effects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            // Two callbacks are passed by position: the first shows the
                            // location-disabled dialog, and the second requests fine and coarse
                            // permissions together.
                            UserAddressEvent.RequestLocationPermission -> checkLocationPermission(
                                context,
                                { setSheetFlag(sheetVisible, true) },
                                { locationLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) }
                            )
                            // Hide and show work on the bottom-sheet router; hiding pops whatever
                            // sheet is on top.
                            UserAddressEvent.HideUserAddressBottomSheet -> tabRouter.pop()
                            is UserAddressEvent.ShowUserAddressBottomSheet -> tabRouter.push(
                                DeliveryInfoBottomSheet(null, state.value.regionName, effect.region, effect.savedAddress)
                            )
                            UserAddressEvent.NavigateBack -> navigateBack()
                            is UserAddressEvent.OnClose -> {
                                // With a changed region, a pending SELECT_CITY command is run if
                                // there is one; otherwise the city selection map is opened. An
                                // unchanged region returns the address to the previous screen.
                                if (effect.result.regionChanged) {
                                    if (commandRouter.hasPending(AuthorizationFlowType.SELECT_CITY)) {
                                        commandRouter.runPending(AuthorizationFlowType.SELECT_CITY)
                                    } else {
                                        citySelectionRouter.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
                                    }
                                } else {
                                    // Hand the chosen address back to the previous screen and leave
                                    findActivityRouter().callbacks
                                        .getResultFlow<String>(String::class.java.name, "address")
                                        .tryEmit(Event(effect.result.addressEncoded ?: ""))
                                    // The pop comes after the emit, so the result is offered
                                    // before this screen leaves the stack.
                                    findActivityRouter().popTopState()
                                }
                            }
                            // OpenRegionChoice goes to the same destination as the OnClose
                            // fallback when no SELECT_CITY command is pending.
                            UserAddressEvent.OpenRegionChoice -> citySelectionRouter.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
                            // The region was changed: the data sync runs, and its end closes the map.
                            UserAddressEvent.StartSyncService -> workerActions.start(true)
                            is UserAddressEvent.SearchAddressEvent -> {
                                // The hint and the 32f value become the search view settings. The
                                // chosen address comes back as JSON through suggestionFlow.
                                val hint = context.getString(StringRes.addressSearchHint)
                                val settings = ViewSettings(32f, hint)
                                // WITH_HOUSE mode is used for every search opened from here, with
                                // the event's own settings passed alongside.
                                addressSearchNavigator.open(router, AddressSearchMode.WITH_HOUSE, effect.settings, settings, false)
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

        // Results from the user-address bottom sheet arrive under this class name and key.
        // NavigateBack maps to OnSaveAddress and ChangeAddress maps to OnSearchAddressClick, so
        // the sheet's buttons drive the screen model.
        val flow = resultBuffer.getResultFlow<UserAddressBottomSheetResult>(
            UserAddressBottomSheetResult::class.java.name,
            "key_user_address_bottom_sheet_result"
        )
        LaunchedEffect(flow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { event ->
                    event?.getContentIfNotHandled()?.let { content ->
                        when (content) {
                            UserAddressBottomSheetResult.HideUserAddressBottomSheet ->
                                onAction(UserAddressMapAction.HideUserAddressBottomSheet)
                            UserAddressBottomSheetResult.NavigateBack ->
                                onAction(UserAddressMapAction.OnSaveAddress)
                            is UserAddressBottomSheetResult.ChangeAddress ->
                                onAction(UserAddressMapAction.OnSearchAddressClick)
                        }
                    }
                }
            }
        }

        // Forwards the screen model's map events to the map view once it is ready
        fun onMapReadyAction(mapCommands: MutableSharedFlow<MapAction>) {
            // The move-to-start action is sent before mapEvents is collected, so a MoveCamera it
            // triggers is only forwarded if mapEvents replays it or emits it after collection
            // starts.
            onAction(UserAddressMapAction.MoveMapToStartingPoint)
            // The collector runs in the composition's scope until the composable leaves. Each call
            // to onMapReadyAction starts another collector on the same flow.
            scope.launch {
                vm.mapEvents.collect { action ->
                    when (action) {
                        is MapEvent.MoveCamera -> {
                            // Maps the request's zoom onto MapZoom by enum name.
                            // valueOf throws if MapZoom has no constant with that name.
                            val zoom = MapZoom.valueOf(action.request.mode.name)
                            // For example, a request at 55.7 latitude and 37.6 longitude whose
                            // mode is named X becomes MoveToLocation(55.7, 37.6, MapZoom.X). emit
                            // suspends according to the buffering of mapCommands.
                            mapCommands.emit(
                                MapAction.MoveToLocation(
                                    action.request.position.latitude,
                                    action.request.position.longitude,
                                    zoom
                                )
                            )
                        }
                        // Both map errors and failed geocoding show the same generic map error
                        // notification.
                        MapEvent.Error, MapEvent.GeocodeFailed -> notificationController.show(
                            context.getString(StringRes.mapErrorTitle),
                            context.getString(StringRes.mapErrorMessage),
                            R.drawable.ic_notification_warning
                        )
                        // A disabled GPS, a missing permission or a location failure all show the
                        // location-disabled dialog rather than a notification.
                        MapEvent.GpsDisabled, MapEvent.NoPermission, MapEvent.LocationFailed -> setSheetFlag(sheetVisible, true)
                    }
                }
            }
        }

        // UserAddressMapContent is given onMapReadyAction as a reference, and calls it with the
        // map's own command flow.
        UserAddressMapContent(state, onAction, ::onMapReadyAction)
    }

    /**
     * LocationDisabledDialog takes its callbacks by position: retry comes first and open settings
     * second, so swapping them swaps the button behavior.
     */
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
    /**
     * The dialog is hidden first, then the model is told the rationale was closed, so it can ask
     * for permission again.
     */
    private fun onRetryLocation(
        onAction: (UserAddressMapAction) -> Unit,
        sheetVisible: MutableState<Boolean>
    ) {
        setSheetFlag(sheetVisible, false)
        onAction(UserAddressMapAction.UserClosedSettingsRationale)
    }
    /**
     * Settings open and the dialog is hidden at once. The return from settings comes back through
     * onLocationSettingsResult.
     */
    private fun openLocationSettings(settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, sheetVisible: MutableState<Boolean>) {
        settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        setSheetFlag(sheetVisible, false)
    }
    private fun isSheetVisible(sheetVisible: MutableState<Boolean>) = sheetVisible.value
    private fun setSheetFlag(sheetVisible: MutableState<Boolean>, value: Boolean) { sheetVisible.value = value }
    /**
     * A key missing from the map reads as null, which is not true, so it counts as denied. For
     * example, fine denied with coarse granted sends RequestLocationPermission again.
     */
    private fun onPermissionsResult(onAction: (UserAddressMapAction) -> Unit, permissions: Map<String, Boolean>) {
        if (permissions[ACCESS_FINE_LOCATION] == true && permissions[ACCESS_COARSE_LOCATION] == true) {
            onAction(UserAddressMapAction.PermissionsGranted)
        } else {
            onAction(UserAddressMapAction.RequestLocationPermission)
        }
    }
    private fun onLocationSettingsResult(onAction: (UserAddressMapAction) -> Unit, result: ActivityResult) {
        onAction(UserAddressMapAction.PermissionsGranted)
    }
    /**
     * Runs on onCreate. It decodes the saved address, logs a screen event, then sends all three
     * constructor values as start states.
     */
    private fun openAddressDetails(json: Json, logger: Logger, onAction: (UserAddressMapAction) -> Unit) {
        val address = if (addressArg.isNotBlank()) {
            json.decodeFromString<SavedAddress>(addressArg)
        } else {
            SavedAddress()
        }
        logger.log(ScreenEvent("UserAddressMapScreen"))
        onAction(UserAddressMapAction.PrepareStartStates(address, isRegionChangedArg, isFirstLaunchArg))
    }
    /**
     * Despite its name, this method sends OnResume and is wired to the onResume lifecycle
     * callback.
     */
    private fun onSelectAddressClick(onAction: (UserAddressMapAction) -> Unit) {
        onAction(UserAddressMapAction.OnResume)
    }
    /**
     * Despite its name, this method sends OnStop and is wired to the onStop lifecycle callback.
     */
    private fun onBackClick(onAction: (UserAddressMapAction) -> Unit) {
        onAction(UserAddressMapAction.OnStop)
    }

    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel: the string first, then the region flag, then
     * the first-launch flag, each flag written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressArg)
        dest.writeInt(if (isRegionChangedArg) 1 else 0)
        dest.writeInt(if (isFirstLaunchArg) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressMapScreen> = object : Parcelable.Creator<UserAddressMapScreen> {
            // Arguments are read in write order, and any nonzero int counts as true. readString!!
            // throws if the parcel has a null string there.
            override fun createFromParcel(parcel: Parcel) = UserAddressMapScreen(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
            override fun newArray(size: Int): Array<UserAddressMapScreen?> = arrayOfNulls(size)
        }
    }
}
