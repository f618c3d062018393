/*
 * Shows the checkout delivery map in Compose, started from a saved address and a delivery interval
 * that arrive as JSON strings, and can be written to and rebuilt from a Parcel. On creation it
 * decodes those arguments and sends PrepareStartStates to the screen model. While the lifecycle is
 * at least STARTED, it collects address-search results from the result buffer and UI effects from
 * the model. It turns those effects into permission requests, bottom-sheet changes, navigation,
 * notifications and results. Map events are collected only after the map hands over its action
 * flow, and results go back through the activity router's Bundle result flow.
 */
package ru.sylalio.lanmenix.delivery.map.checkout

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.user.model.SavedAddress
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.SearchAddressResult
import delivery.screens.DeliveryScreenFactory
import app.ui.compose.observeLifecycle
import events.EventWrapper
import inappnotification2.InAppNotificationConfig
import inappnotification2.localController as LocalInAppNotificationController
import delivery.model.Interval
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import events.ScreenEvent
import logging.Logger
import app.map.MapLocationViewModel as BaseMapScreenModel
import app.map.MapEvent
import app.address.events.DeliveryMapEvent as DeliveryMapActions
import app.address.events.DeliveryMapState
import app.address.events.AddressEvent as DeliveryMapUiEffect
import app.navigation.router.RouterState
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import app.resources2.DrawableIds
import app.resources2.StringRes
import routing.compose.findActivityRouter
import routing.getLocalBottomSheetState
import navigation.currentResultBuffer
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import ru.sylalio.lanmenix.searchview.ViewSettings
import screenmodel.koinNavigatorScreenModel
import app.delivery.checkout.DeliveryMapCheckoutScreen
import webmap.MapAction
import webmap.MapZoom

/**
 * addressArg and selectedIntervalArg hold JSON, and a blank string means none was given;
 * restriction goes both to the screen model's parameters and to the confirmation sheet.
 */
class DeliveryMapScreen(
    private val addressArg: String,
    private val selectedIntervalArg: String,
    private val restriction: DeliveryRestriction?
) : OptSingleStateScreen<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect, BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>>() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryMapScreen> = ParcelCreate()
    }

    @Composable
    override fun RenderState(state: State<DeliveryMapState>, onAction: (DeliveryMapActions) -> Unit) {
        val viewModel = rememberScreenModel()
        val router = getLocalRouter()
        val resultBuffer = currentResultBuffer()
        val sheetState = getLocalBottomSheetState()
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val logger: Logger = koinInject()
        val json: Json = koinInject()
        val addressSearchInteractor: AddressSearchLauncher = koinInject()
        val inAppController = LocalInAppNotificationController.current

        // Once the permission dialog returns, MoveToUserPoint is sent whether the permissions were
        // granted or denied, because the permissions map is never read.
        val permissionsLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            onAction(DeliveryMapActions.MoveToUserPoint)
        }

        // Decoding runs once, on create; malformed JSON in either argument makes decodeFromString
        // throw, while a blank address falls back to a default SavedAddress.
        observeLifecycle(onCreate = {
            val address = if (addressArg.isNotBlank()) {
                json.decodeFromString<SavedAddress>(addressArg)
            } else {
                SavedAddress()
            }

            // Only an express interval is carried over to the map
            val interval = if (selectedIntervalArg.isNotBlank()) {
                // A non-blank interval whose express flag is false ends up null, the same as a
                // blank argument.
                val selectedInterval = json.decodeFromString<Interval>(selectedIntervalArg)
                if (selectedInterval.express) {
                    selectedInterval
                } else {
                    null
                }
            } else {
                null
            }

            logger.log(ScreenEvent("DeliveryMapScreen"))

            onAction(
                DeliveryMapActions.PrepareStartStates(
                    address = address,
                    interval = interval
                )
            )
        })

        // This flow is looked up by the String class name and the "AddressSearchBottomSheetView"
        // key, so a search result is only seen here if it is published under that same pair.
        val responseFlow = resultBuffer.getResultFlow<String>(
            String::class.java.name,
            "AddressSearchBottomSheetView"
        )

        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(responseFlow) {
            // repeatOnLifecycle cancels this collection when the lifecycle drops below STARTED and
            // starts it again on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                responseFlow.collect { wrapper ->
                    val data = wrapper?.getContentIfNotHandled()
                    // A null wrapper, null content or blank string sends no action; otherwise the
                    // JSON is decoded to a nullable SearchAddressResult, and only a non-null
                    // result forwards its response.
                    val result = data
                        ?.takeIf { it.isNotBlank() }
                        ?.let { json.decodeFromString<SearchAddressResult?>(it) }
                    if (result != null) {
                        onAction(DeliveryMapActions.OnSearchResponse(result.response))
                    }
                }
            }
        }

        val effectsFlow = viewModel.events

        LaunchedEffect(effectsFlow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effectsFlow.collect { wrapper ->
                    val effect = wrapper?.getContentIfNotHandled() ?: return@collect
                    when (effect) {
                        // Both fine and coarse location are asked for together; the launcher
                        // callback above then sends MoveToUserPoint.
                        DeliveryMapUiEffect.RequestLocationPermission -> permissionsLauncher.launch(
                            arrayOf(
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        )

                        is DeliveryMapUiEffect.ErrorState.Hidden -> sheetState.pop()

                        is DeliveryMapUiEffect.ErrorState.Show -> sheetState.push(
                            DeliveryConfirmationBottomSheet(restriction, effect.error)
                        )

                        // Goes back on the activity-level router, not the local router used for
                        // search and the interval screen.
                        DeliveryMapUiEffect.NavigateBack -> findActivityRouter().popTopState()

                        is DeliveryMapUiEffect.SearchAddressEvent -> {
                            // The search view settings are built here from the hint string, while
                            // effect.settings is passed as a separate argument; the search is
                            // always opened in WITH_HOUSE mode.
                            val settings = ViewSettings(32f, context.getString(StringRes.addressSearchHint))
                            addressSearchInteractor.open(
                                router,
                                AddressSearchMode.WITH_HOUSE,
                                effect.settings,
                                settings,
                                false
                            )
                        }

                        is DeliveryMapUiEffect.ShowDeleteAddressMessage -> inAppController.enqueue(
                            InAppNotificationConfig(
                                title = context.getString(StringRes.notificationTitle),
                                buttonAction = context.getString(StringRes.notificationAction) to {
                                    // The notification's button sends OnCancelDeletion with the
                                    // address captured from this effect.
                                    onAction(DeliveryMapActions.OnCancelDeletion(effect.address))
                                }
                            )
                        )

                        is DeliveryMapUiEffect.AddressDeletionChanges -> {
                            // An address is encoded only when it is valid
                            val encodedAddress = effect.address
                                ?.takeIf { it.isValid() }
                                ?.let { json.encodeToString(it) }
                            // Always sent as a change: a valid address goes with it, and a
                            // missing or invalid one (a deleted address) goes as null.
                            sendResult(true, encodedAddress)
                        }

                        is DeliveryMapUiEffect.ConfirmButtonPressed -> {
                            // Open sheets are cleared before the result is sent; a missing
                            // interval becomes an empty string, so for interval = null the
                            // interval screen receives "".
                            sheetState.clear()
                            val address = json.encodeToString(effect.address)
                            val intervals = effect.interval?.let { json.encodeToString(it) }
                            confirmAndComplete(router, address, intervals ?: "")
                        }
                    }
                }
            }
        }

        // Passed to DeliveryMapCheckoutScreen as its map-ready callback. Each call launches a new
        // collector of mapEvents in the composition scope, and that collector is cancelled when
        // RenderState leaves the composition.
        fun onMapReadyAction(mapActions: MutableSharedFlow<MapAction>) {
            scope.launch {
                viewModel.mapEvents.collect { effect ->
                    when (effect) {
                        is MapEvent.MoveCamera -> {
                            // The zoom is matched by enum name, so the request mode's name must
                            // exist in MapZoom, or valueOf throws IllegalArgumentException.
                            val zoom = MapZoom.valueOf(effect.request.mode.name)
                            mapActions.emit(
                                MapAction.MoveToLocation(
                                    effect.request.position.latitude,
                                    effect.request.position.longitude,
                                    zoom
                                )
                            )
                        }

                        // All three failure events share one notification; NoPermission becomes a
                        // permission-request action, and any other event is ignored.
                        MapEvent.Error, MapEvent.GeocodeFailed, MapEvent.LocationFailed -> inAppController.show(
                            context.getString(StringRes.mapErrorTitle),
                            context.getString(StringRes.mapErrorMessage),
                            DrawableIds.mapErrorIcon
                        )

                        MapEvent.NoPermission -> onAction(DeliveryMapActions.RequestLocationPermission)

                        else -> Unit
                    }
                }
            }
        }

        DeliveryMapCheckoutScreen(state, onAction, ::onMapReadyAction)
    }

    /**
     * The address result is sent first, then the interval screen is pushed onto the parent
     * router's state; if the parent or its state is null, nothing is pushed, but the result has
     * still gone out.
     */
    private fun confirmAndComplete(router: RouterState, address: String, intervals: String) {
        sendResult(true, address)
        router.parent?.state?.push(
            DeliveryScreenFactory.createIntervalScreen(address, intervals)
        )
    }

    /**
     * The result carries "delivery_request" = true and "address", and address may be null, which
     * callers use to report a deleted or invalid address.
     */
    private fun sendResult(addressChanged: Boolean, address: String?) {
        // Without a change the result bundle stays empty
        val bundle = bundleOf()
        if (addressChanged) {
            bundle.putBoolean("delivery_request", true)
            bundle.putString("address", address)
        }
        // The Bundle travels on the activity router's result flow under the Bundle class name and
        // the "delivery_request_fragment_result" key, wrapped in an EventWrapper.
        findActivityRouter().callbacks
            .getResultFlow<Bundle>(Bundle::class.java.name, "delivery_request_fragment_result")
            .tryEmit(EventWrapper(bundle))
    }

    @Composable
    override fun rememberScreenModel(): BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect> {
        val router = getLocalRouter()
        // The model comes from Koin, scoped to the local router, with restriction as its
        // constructor parameter.
        return router.koinNavigatorScreenModel(parameters = { parametersOf(restriction) })
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order addressArg, selectedIntervalArg, restriction, and
     * createFromParcel reads them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@DeliveryMapScreen.addressArg)
            writeString(this@DeliveryMapScreen.selectedIntervalArg)
            writeParcelable(this@DeliveryMapScreen.restriction, flags)
        }
    }

    class ParcelCreate : Parcelable.Creator<DeliveryMapScreen> {
        override fun createFromParcel(parcel: Parcel): DeliveryMapScreen {
            return DeliveryMapScreen(
                addressArg = parcel.readString()!!,
                selectedIntervalArg = parcel.readString()!!,
                restriction = parcel.readParcelable(DeliveryMapScreen::class.java.classLoader)
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<DeliveryMapScreen?> {
            return arrayOfNulls(size)
        }
    }
}
