/*
 * Shows a full-screen map where the user picks a delivery address for the new cart, with a search
 * bar on top and a loading indicator over both while the state is loading. The screen model is
 * built from a decoded address and the delete flag. Its one-shot UI effects open the permission
 * prompt, error or search sheets, go back, or publish an address, and its map events move the
 * camera or show toasts. User input on the map and bar goes back as actions through onAction, and
 * search results return as JSON strings over the local navigator's result bus.
 */
package ru.sylalio.lanmenix.delivery.map.new_cart

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.toolbar.SearchAddressBar
import inappnotification2.localController as LocalToastController
import webmap.MapAction as MapInteraction
import webmap.MapZoom
import events.EventWrapper as Event
import ru.sylalio.lanmenix.R
import app.map.MapEvent
import app.map.MapLocationViewModel
import app.map.LanmenixMapCompose as DeliveryMapContent
import loading.LoadingIndicator
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchLauncher as AddressSearchScreenFactory
import search.address.viewmodel.SearchAddressResult as AddressSuggestResult
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import routing.getLocalBottomSheetState as rememberBottomSheetNavigator
import routing.getLocalRouter as rememberNavigator
import routing.compose.findActivityRouter as rootNavigator
import app.address.events.AddressEvent as DeliveryMapUiEffect
import app.address.events.DeliveryMapEvent as DeliveryMapActions
import app.address.events.DeliveryMapState
import app.user.model.SavedAddress as DeliveryAddress
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.delivery.map.checkout.DeliveryConfirmationBottomSheet
import screenmodel.koinNavigatorScreenModel
import zenvaza.Router

/** The new cart's address map model, bound under the "valvabex" name (valvabex.AddressEditPresenter). */
typealias DeliveryMapScreenModel = MapLocationViewModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>

/**
 * Screen holding only addressArg, which is either blank or the JSON of a DeliveryAddress, and the
 * showDelete flag for the model. Parcelize saves and restores these two constructor values.
 */
@Parcelize
class ValvabexDeliveryMapScreen(
    private val addressArg: String,
    private val showDelete: Boolean
) : SingleStateScreen<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect, DeliveryMapScreenModel>() {

    @Composable
    override fun rememberScreenModel(): DeliveryMapScreenModel {
        val json = koinInject<Json>()
        // The model is resolved through Koin by the "valvabex" qualifier and tied to the current
        // navigator. A non-blank addressArg that is not valid DeliveryAddress JSON makes
        // decodeFromString throw, so callers must pass either blank or a properly encoded address.
        return rememberNavigator().koinNavigatorScreenModel<DeliveryMapScreenModel>(qualifier = named("valvabex")) {
            // An empty argument starts the map with a blank address
            val address = if (!addressArg.isBlank()) {
                json.decodeFromString<DeliveryAddress>(addressArg)
            } else {
                DeliveryAddress()
            }
            // Order matters: the "valvabex" definition receives the address first, then
            // showDelete.
            parametersOf(address, showDelete)
        }
    }

    @Composable
    override fun RenderState(
        state: DeliveryMapState,
        uiEffect: SharedFlow<Event<DeliveryMapUiEffect>?>,
        onAction: (DeliveryMapActions) -> Unit,
    ) {
        // Only the model's mapEvents flow is used from here; state and the action callback arrive
        // as parameters.
        val screenModel = rememberScreenModel()
        val bottomSheetRouter = rememberBottomSheetNavigator()
        val resultBus = rememberNavigator().callbacks
        val coroutineScope = rememberCoroutineScope()
        val addressSearchScreenFactory = koinInject<AddressSearchScreenFactory>()
        val json = koinInject<Json>()
        val context = LocalContext.current
        val toastController = LocalToastController.current

        // The callback ignores the grant map, so MoveToUserPoint is sent whether the user allowed
        // or denied either permission.
        val locationPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { _ -> onAction(DeliveryMapActions.MoveToUserPoint) }
        )

        // The key "Pickup:getAddressSuggests" must stay equal to the one given to createSheet
        // below, or the search sheet's results never reach this flow.
        val suggestResults = resultBus.getResultFlow<String>(AddressSuggestResult::class.java.name, "Pickup:getAddressSuggests")
        val suggestLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(suggestResults) {
            // Collection runs only while the lifecycle is at least STARTED and restarts when it
            // returns there. Events whose consume() gives null are skipped.
            suggestLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each result is a JSON-encoded SearchAddressResult; only its response field is
                // forwarded as OnSearchResponse.
                suggestResults.collect { event ->
                    event?.consume()?.let { result ->
                        onAction(DeliveryMapActions.OnSearchResponse(json.decodeFromString<AddressSuggestResult>(result).response))
                    }
                }
            }
        }

        val effectLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // Same lifecycle rule as the search results: effects are collected only while at least
            // STARTED.
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.consume()?.let { effect ->
                        when (effect) {
                            // Asks for fine and coarse location together; the answer is handled by
                            // locationPermissionLauncher above.
                            DeliveryMapUiEffect.RequestLocationPermission -> locationPermissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                            is DeliveryMapUiEffect.ErrorState.Hidden -> bottomSheetRouter.pop()
                            is DeliveryMapUiEffect.ErrorState.Show -> bottomSheetRouter.push(
                                DeliveryConfirmationBottomSheet(null, effect.error, true)
                            )
                            // Back pops the root navigator's top state, leaving the screen itself
                            // rather than just a sheet.
                            DeliveryMapUiEffect.NavigateBack -> rootNavigator().popTopState()
                            is DeliveryMapUiEffect.SearchAddressEvent -> bottomSheetRouter.push(
                                addressSearchScreenFactory.createSheet(
                                    AddressSearchMode.WITH_HOUSE,
                                    effect.settings,
                                    R.string.address_search_title,
                                    "Pickup:getAddressSuggests"
                                )
                            )
                            is DeliveryMapUiEffect.ConfirmButtonPressed -> sendDeliveryResult(
                                json = json,
                                bottomSheetRouter = bottomSheetRouter,
                                result = effect.address,
                                isCancel = false,
                            )
                            is DeliveryMapUiEffect.AddressDeletionChanges -> sendDeliveryResult(
                                json = json,
                                bottomSheetRouter = bottomSheetRouter,
                                result = effect.address,
                                isCancel = true,
                            )
                            // The deletion notice of the checkout map is not shown here.
                            is DeliveryMapUiEffect.ShowDeleteAddressMessage -> Unit
                        }
                    }
                }
            }
        }

        // Children are drawn in order, so the search bar lies over the map and the loading
        // indicator over both.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            DeliveryMapContent(
                onWebMapReady = { interactionFlow ->
                    coroutineScope.launch {
                        // Launched in the composition's scope, so this collection is cancelled
                        // when the screen leaves composition.
                        screenModel.mapEvents.collect { event ->
                            when (event) {
                                is MapEvent.MoveCamera -> {
                                    // Converts by enum name, so every zoom name in the model's
                                    // enum must also exist in MapZoom or valueOf throws
                                    // IllegalArgumentException.
                                    val zoom = MapZoom.valueOf(event.request.mode.name)
                                    // Emission suspends until the web map's interaction flow
                                    // accepts the move request.
                                    interactionFlow.emit(
                                        MapInteraction.MoveToLocation(
                                            event.request.position.latitude,
                                            event.request.position.longitude,
                                            zoom
                                        )
                                    )
                                }
                                // A failed location lookup shows a text-only toast, while disabled
                                // GPS shows a toast with a title, a message and an icon.
                                MapEvent.LocationFailed -> toastController.show(
                                    context.getString(R.string.location_error)
                                )
                                MapEvent.GpsDisabled -> toastController.show(
                                    context.getString(R.string.location_unavailable_title),
                                    context.getString(R.string.location_unavailable_message),
                                    R.drawable.ic_location_unavailable
                                )
                                // Missing permission goes back to the model as an action instead
                                // of prompting directly. Any other map event is ignored.
                                MapEvent.NoPermission -> onAction(DeliveryMapActions.RequestLocationPermission)
                                else -> Unit
                            }
                        }
                    }
                },
                onMarkerClick = { onAction(DeliveryMapActions.OnUserStartedToMoveMap) },
                onLocationPointSelected = { point -> onAction(DeliveryMapActions.OnMapMovedByUser(point)) },
                onMapClick = { onAction(DeliveryMapActions.OnMoveToUserPositionClick) },
            )

            // Shows state.addressWithStreetAndHouse. With enabled set to false the bar acts only
            // as a button, and a tap sends OnSearchAddressClick, which leads to a
            // SearchAddressEvent effect.
            SearchAddressBar(
                text = state.addressWithStreetAndHouse,
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
                enabled = false,
                onClick = { onAction(DeliveryMapActions.OnSearchAddressClick) }
            )

            // Drawn last, so while loading it overlays the map and the bar.
            if (state.isLoading) LoadingIndicator()
        }
    }

    companion object {
        // Publishes the address as JSON; unless cancelling, also hides the sheet and leaves the screen
        private fun sendDeliveryResult(
            json: Json,
            bottomSheetRouter: Router<Screen>,
            result: DeliveryAddress?,
            isCancel: Boolean
        ) {
            // The address goes on the root navigator's callbacks, unlike the search results, which
            // use the local navigator's bus.
            val resultBus = rootNavigator().callbacks
            // A null address encodes as the JSON literal null, so listeners must accept a nullable
            // DeliveryAddress.
            val encodedResult = json.encodeToString(result)
            // Listeners find the result by the String class name together with
            // "DeliveryAddressMapResult".
            resultBus.getResultFlow<String>(String::class.java.name, "DeliveryAddressMapResult")
                .tryEmit(Event(encodedResult))
            // For AddressDeletionChanges isCancel is true, so the screen and its sheets stay open
            // after the result is sent.
            if (isCancel) return
            // Sheets are cleared before the screen is popped, so none remain open over the
            // previous screen.
            bottomSheetRouter.clear()
            rootNavigator().popTopState()
        }
    }
}
