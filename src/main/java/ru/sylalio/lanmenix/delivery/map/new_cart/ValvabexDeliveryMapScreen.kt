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
import cafe.adriel.voyager.koin.koinNavigatorScreenModel
import inappnotification2.LocalToastController
import webmap.CameraAnimation
import webmap.MapInteraction
import h01.Event
import app.resources2.R
import app.ui.emitEvent
import app.ui.compose.LoadingOverlay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchScreenFactory
import search.address.viewmodel.AddressSuggestResult
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import routing.compose.rememberBottomSheetNavigator
import routing.compose.rememberDialogNavigator
import routing.compose.rememberNavigator
import routing.compose.rootNavigator
import app.map.DeliveryMapContent
import app.address.events.DeliveryMapEvent
import app.map.DeliveryMapScreenModel
import app.user.model.DeliveryAddress
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.delivery.map.checkout.DeliveryConfirmationBottomSheet
import app.address.events.DeliveryMapActions
import app.address.events.DeliveryMapState
import app.address.events.DeliveryMapUiEffect
import zenvaza.BottomSheetNavigator
import valvabex.MapLoaderDefaults

@Parcelize
class ValvabexDeliveryMapScreen(
    private val addressArg: String,
    private val showDelete: Boolean
) : SingleStateScreen<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect, DeliveryMapScreenModel>() {

    @Composable
    override fun rememberScreenModel(): DeliveryMapScreenModel {
        // Must be the same Json instance setup that encoded addressArg, or decoding may fail.
        val json = koinInject<Json>()
        return rememberNavigator().koinNavigatorScreenModel<DeliveryMapScreenModel>(qualifier = named("valvabex")) {
            // An empty argument starts the map with a blank address
            val address = if (!addressArg.isBlank()) {
                // A non-blank argument that is not valid DeliveryAddress JSON throws here.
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
        uiEffect: SharedFlow<Event<DeliveryMapUiEffect>>,
        onAction: (DeliveryMapActions) -> Unit,
    ) {
        // The same remembered model that drives mapEvents and the map callbacks below.
        val screenModel = rememberScreenModel()
        val bottomSheetRouter = rememberBottomSheetNavigator()
        val resultBus = rememberNavigator().resultBus
        val coroutineScope = rememberCoroutineScope()
        val addressSearchScreenFactory = koinInject<AddressSearchScreenFactory>()
        val json = koinInject<Json>()
        val context = LocalContext.current
        val toastController = LocalToastController.current
        // Called for its side effect of setting up dialog navigation for this screen; the result
        // is not needed.
        rememberDialogNavigator()

        val locationPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { _ -> onAction(DeliveryMapActions.PermissionsResult) }
        )

        // The source key must match the one passed to the address search sheet below, otherwise
        // picked suggestions never reach this screen.
        val suggestResults = resultBus.flow(AddressSuggestResult::class.java.name, "Pickup:getAddressSuggests")
        val suggestLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(suggestResults) {
            // Collecting only while STARTED stops suggestions from being handled while the screen
            // is in the background; consume() makes sure each event is acted on once even after
            // the collector restarts.
            suggestLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                suggestResults.collect { event ->
                    event?.consume()?.let { result ->
                        onAction(DeliveryMapActions.SuggestSelected((result as AddressSuggestResult).address))
                    }
                }
            }
        }

        val effectLifecycleOwner = LocalLifecycleOwner.current
        // Effects are one-shot Events; consume() returns the payload only the first time, so a
        // restarted collector does not relaunch permission dialogs or push sheets twice.
        LaunchedEffect(uiEffect) {
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.consume()?.let { effect ->
                        when (effect) {
                            // Both fine and coarse are requested together; whatever the user
                            // grants, the model is only told that a result arrived and decides
                            // from there.
                            DeliveryMapUiEffect.RequestLocationPermission -> locationPermissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                            is DeliveryMapUiEffect.Sheet.Close -> bottomSheetRouter.pop()
                            is DeliveryMapUiEffect.Sheet.OpenConfirmation -> bottomSheetRouter.push(
                                DeliveryConfirmationBottomSheet(null, effect.data, true)
                            )
                            DeliveryMapUiEffect.CloseScreen -> rootNavigator().pop()
                            is DeliveryMapUiEffect.OpenAddressSearch -> bottomSheetRouter.push(
                                addressSearchScreenFactory.create(
                                    AddressSearchMode.WITH_HOUSE,
                                    effect.query,
                                    R.string.address_search_title,
                                    "Pickup:getAddressSuggests"
                                )
                            )
                            is DeliveryMapUiEffect.ShowLocationError -> toastController.show(
                                context.getString(R.string.location_error)
                            )
                            is DeliveryMapUiEffect.ConfirmAddress -> sendDeliveryResult(
                                json = json,
                                bottomSheetRouter = bottomSheetRouter,
                                result = effect.address,
                                isCancel = false,
                            )
                            is DeliveryMapUiEffect.UpdateAddress -> sendDeliveryResult(
                                json = json,
                                bottomSheetRouter = bottomSheetRouter,
                                result = effect.address,
                                isCancel = true,
                            )
                        }
                    }
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            DeliveryMapContent(
                onInteractionFlow = { interactionFlow ->
                    coroutineScope.launch {
                        // This launch is tied to the composition's scope, so the collection is
                        // cancelled when the screen leaves composition.
                        screenModel.mapEvents.collect { event ->
                            when (event) {
                                is DeliveryMapEvent.MoveCamera -> {
                                    // Converts by enum name, so every animation name in the
                                    // model's enum must also exist in CameraAnimation or valueOf
                                    // throws IllegalArgumentException.
                                    val animation = CameraAnimation.valueOf(event.target.animation.name)
                                    interactionFlow.emitEvent(
                                        MapInteraction.MoveCamera(
                                            event.target.point.latitude,
                                            event.target.point.longitude,
                                            animation,
                                            event.target.zoom
                                        )
                                    )
                                }
                                is DeliveryMapEvent.ShowLocationUnavailable -> toastController.show(
                                    context.getString(R.string.location_unavailable_title),
                                    context.getString(R.string.location_unavailable_message),
                                    R.drawable.ic_location_unavailable
                                )
                                is DeliveryMapEvent.RequestLocation -> onAction(DeliveryMapActions.RequestLocation)
                                else -> Unit
                            }
                        }
                    }
                },
                onMoveStarted = { screenModel.onMapMoveStarted() },
                onMoveFinished = { screenModel.onMapMoveFinished() },
                onCameraIdle = { point -> screenModel.onCameraIdle(point) },
                onMyLocationClick = { onAction(DeliveryMapActions.MyLocationClick) },
            )

            // Disabled as a text field; tapping only asks the model to open the search sheet.
            SearchAddressBar(
                text = state.addressText,
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
                enabled = false,
                onClick = { onAction(DeliveryMapActions.SearchAddressClick) }
            )

            // Drawn last in the Box so it covers both the map and the search bar.
            LoadingOverlay(state.isLoading, MapLoaderDefaults.content)
        }
    }

    /**
     * Kept in the companion so it captures no screen state; the screen itself is Parcelize and
     * holds only its constructor arguments.
     */
    companion object {
        // Publishes the address as JSON; unless cancelling, also hides the sheet and leaves the screen
        private fun sendDeliveryResult(
            json: Json,
            bottomSheetRouter: BottomSheetNavigator,
            result: DeliveryAddress?,
            isCancel: Boolean
        ) {
            // Published on the root navigator's bus under "DeliveryAddressMapResult", so the
            // listener reads a JSON String, not a DeliveryAddress.
            val resultBus = rootNavigator().resultBus
            // A null address is encoded as the JSON literal null.
            val encodedResult = json.encodeToString(result)
            resultBus.flow(String::class.java.name, "DeliveryAddressMapResult")
                .tryEmit(Event(encodedResult))
            // An update only republishes the address; the sheet and this screen stay open.
            if (isCancel) return
            // The sheet is hidden before the screen is popped, so it does not stay over the
            // previous screen.
            bottomSheetRouter.hide()
            rootNavigator().pop()
        }
    }
}
