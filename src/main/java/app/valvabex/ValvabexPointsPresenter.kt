package app.valvabex

import app.events.EventWrapper
import app.mapsearch.MapSearchViewModel
import app.mvi.ScopedDelegate
import app.ui.FlowUtils
import app.version.MapCameraRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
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
     * Starts eagerly in the presenter scope and is seeded from the current state, so subscribers
     * get a state at once without waiting for the next emission.
     */
    override val points = valvabexPointsInteractor.pointsStateFlow
        .map { it.toUiModel() }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = valvabexPointsInteractor.pointsStateFlow.value.toUiModel()
        )
    override val mapView = _mapView.asSharedFlow()
    /**
     * Lazy, yet the init block reads it, so it is created during construction; the buffer of 3
     * holds intents emitted before collection keeps up.
     */
    override val routes by lazy { createEventsFlow() }

    init {
        // Each source wraps values in EventWrapper; getEventIfNotUsed drops an event already
        // consumed, so a replay does not repeat the effect.
        valvabexPointsInteractor.moveEffects
            .onEach { event ->
                event.getEventIfNotUsed()?.let {
                    emitEffect(
                        MapEffect.CenterMapAt(
                            request = MapCameraRequest(point = it.toPoint, zoom = it.zoom),
                            shouldUpdateUserPosition = it.showUserPosition,
                        )
                    )
                }
            }
            .launchIn(scope)

        valvabexPointsInteractor.mapPoints
            .onEach { event ->
                event.getEventIfNotUsed()?.let {
                    emitEffect(MapEffect.ShowAddressPoint(it))
                }
            }
            .launchIn(scope)

        valvabexPointsInteractor.listRefresh
            .onEach { event ->
                event.getEventIfNotUsed()?.let {
                    // A list refresh clears the shown address point by sending null.
                    emitEffect(MapEffect.ShowAddressPoint(null))
                }
            }
            .launchIn(scope)

        valvabexPointsInteractor.mapRefresh
            .onEach { event ->
                event.getEventIfNotUsed()?.let {
                    emitEffect(MapEffect.ClearPinSelection)
                }
            }
            .launchIn(scope)

        routes
            .onEach { event ->
                event.getEventIfNotUsed()?.let {
                    when (it) {
                        MapIntent.MapInitialized -> valvabexPointsInteractor.refreshSearch()
                        is MapIntent.NewRectangle -> valvabexPointsInteractor.onMapBoundsChanged(
                            it.topLeft,
                            it.bottomRight
                        )

                        is MapIntent.ShowDetails -> valvabexPointsInteractor.selectPharmacyByQuery(pharmacyUuid = it.pharmacyUuid)
                        // Only the click checks location settings and permission first;
                        // MoveToUserPoint moves straight to the user.
                        MapIntent.MoveToUserPointClick -> checkAndLoad()
                        MapIntent.MoveToUserPoint -> refreshPoints()
                    }
                }
            }
            .launchIn(scope)
    }

    private fun refreshPoints() {
        scope.launch {
            valvabexPointsInteractor.moveToUserLocation(shouldSelectNearest = true)
        }
    }

    private fun checkAndLoad() {
        // A disabled location setting emits RequestLocationPermission, and missing permission
        // emits RequestGeoTurnOn.
        if (!valvabexPointsInteractor.isLocationEnabled) {
            emitEffect(MapEffect.RequestLocationPermission)
        } else {
            if (!valvabexPointsInteractor.hasLocationPermission) {
                emitEffect(MapEffect.RequestGeoTurnOn)
            } else {
                refreshPoints()
            }
        }
    }

    /**
     * Emits from a coroutine so callers need not suspend; effects from separate calls may not
     * arrive in call order.
     */
    private fun emitEffect(effect: MapEffect) {
        scope.launch {
            _mapView.emit(EventWrapper(effect))
        }
    }

    private fun createEventsFlow(): MutableSharedFlow<EventWrapper<MapIntent>> {
        return FlowUtils.createBuffer<EventWrapper<MapIntent>>(extraBufferCapacity = 3)
    }

    private fun MapSearchViewModel.PointsState.toUiModel(): MapScreenState {
        return MapScreenState(
            points = this.pharmacies,
            isLoading = isLoading,
        )
    }
}
