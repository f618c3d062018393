/*
 * Connects a map search view model to a map screen: view model state becomes a MapScreenState
 * flow, view model events become MapEffect events, and MapIntent events from the screen become
 * view model calls. The view model's pointsState is mapped into points, a StateFlow that starts
 * collecting in scope as soon as it is built. The init block starts collectors in scope for four
 * view model event sources and for the intents flow. Each collector unwraps events with
 * getContentIfNotHandled and sends results through emitEffect into one shared effect buffer. The
 * screen reads getPoints and getMapView and pushes its intents into the mutable flow returned by
 * getRoutes.
 */
package app.valvabex

import events.EventWrapper
import app.mapsearch.MapSearchViewModel
import app.mvi.ScopedDelegate
import app.ui.FlowUtils
import app.version.MapCameraRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.map.MapEffect
import ui.map.MapIntent
import ui.map.MapScreenState

class ValvabexPointsPresenter(
    valvabexPointsInteractor: MapSearchViewModel
) : ScopedDelegate,
    MapDataProvider {

    private val valvabexPointsInteractor = valvabexPointsInteractor

    private val _mapView = FlowUtils.createBuffer<EventWrapper<MapEffect>>()

    /**
     * The initial value is computed from the current pointsState, so points holds real data before
     * the mapping collector delivers anything.
     */
    private val points: StateFlow<MapScreenState> = valvabexPointsInteractor.pointsState
        .map { it.toUiModel() }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = valvabexPointsInteractor.pointsState.value.toUiModel()
        )
    private val mapView = _mapView.asSharedFlow()
    /**
     * The init block reads intents, so this lazy flow is created while the presenter is being
     * constructed.
     */
    private val intents by lazy { createEventsFlow() }

    override fun getPoints(): StateFlow<MapScreenState> = points

    override fun getMapView(): SharedFlow<EventWrapper<MapEffect>> = mapView

    /**
     * The flow is returned as mutable so the screen can emit its intents into it.
     */
    override fun getRoutes(): MutableSharedFlow<EventWrapper<MapIntent>> = intents

    init {
        // Each source wraps values in EventWrapper; getContentIfNotHandled drops an event already
        // consumed, so a replay does not repeat the effect.
        valvabexPointsInteractor.moveEffects
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    emitEffect(
                        MapEffect.CenterMapAt(
                            moveMapData = MapCameraRequest(position = it.toPoint, mode = it.zoom),
                            showUserPosition = it.showUserPosition,
                        )
                    )
                }
            }
            .launchIn(scope)

        valvabexPointsInteractor.mapPoints
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    emitEffect(MapEffect.ShowAddressPoint(it))
                }
            }
            .launchIn(scope)

        // Only the arrival of a refresh event matters; its content is ignored, and
        // ShowAddressPoint(null) clears the shown address point.
        valvabexPointsInteractor.listRefresh
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    emitEffect(MapEffect.ShowAddressPoint(null))
                }
            }
            .launchIn(scope)

        valvabexPointsInteractor.mapRefresh
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    emitEffect(MapEffect.ClearPinSelection)
                }
            }
            .launchIn(scope)

        intents
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    when (it) {
                        // MapInitialized asks for a new search, so the first points load starts
                        // once the map is ready.
                        MapIntent.MapInitialized -> valvabexPointsInteractor.refreshSearch()
                        is MapIntent.NewRectangle -> valvabexPointsInteractor.onMapBoundsChanged(
                            it.topLeft,
                            it.bottomRight
                        )

                        is MapIntent.ShowDetails -> valvabexPointsInteractor.focusPharmacy(it.pharmacyUuid)
                        // A user tap goes through the location checks in checkAndLoad, while
                        // MoveToUserPoint moves straight to the user location without them.
                        MapIntent.MoveToUserPositionClick -> checkAndLoad()
                        MapIntent.MoveToUserPoint -> refreshPoints()
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * The move runs in its own coroutine, so the intent collector does not wait for it to finish.
     */
    private fun refreshPoints() {
        scope.launch {
            valvabexPointsInteractor.moveToUserLocation(centerVisible = true)
        }
    }

    /**
     * The location setting is checked before the permission, so when both are missing only
     * RequestGeoTurnOn is emitted.
     */
    private fun checkAndLoad() {
        // A disabled location setting emits RequestGeoTurnOn, and missing permission emits
        // RequestLocationPermission.
        if (!valvabexPointsInteractor.isLocationEnabled()) {
            emitEffect(MapEffect.RequestGeoTurnOn)
        } else {
            if (!valvabexPointsInteractor.hasLocationPermission()) {
                emitEffect(MapEffect.RequestLocationPermission)
            } else {
                refreshPoints()
            }
        }
    }

    /**
     * emit suspends, so each effect is sent in a launched coroutine. This lets non-suspending code
     * such as checkAndLoad call this method.
     */
    private fun emitEffect(effect: MapEffect) {
        scope.launch {
            _mapView.emit(EventWrapper(effect))
        }
    }

    private fun createEventsFlow(): MutableSharedFlow<EventWrapper<MapIntent>> {
        return FlowUtils.createBuffer<EventWrapper<MapIntent>>(extraBufferCapacity = 3)
    }

    /**
     * The pharmacies become the map points, and the loading flag is carried over unchanged.
     */
    private fun MapSearchViewModel.PointsState.toUiModel(): MapScreenState {
        return MapScreenState(
            points = this.pharmacies,
            isLoading = isLoading,
        )
    }
}
