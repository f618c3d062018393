/*
 * Drives a pickup-points map screen. Actions arrive through dispatch and are routed by onAction.
 * They may end in one-shot events that tell the view to move the map or to report missing
 * permission or disabled location. The initial state holds the cart's selectable items, read once
 * when the view model is built. Location lookups run in the view model's scope, and the requester
 * is released when the model is cleared.
 */
package location.pharmacy

import app.flow2.LocationRequester
import app.mvi.StateViewModel
import app.version.LocationType
import app.region.Region
import app.version.MapCameraRequest
import app.version.MapZoomMode
import cart.offers.AvcInteractor
import kotlinx.coroutines.launch
import logging.Logger
import pickup2.PickupAction
import pickup2.PickupEvent
import pickup2.PickupPointsMapState
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

internal class LocationViewModel(
    private val repoRegions: RegionRepository,
    private val locationRepo: LocationRequester,
    private val logger: Logger,
    avcInteractor: AvcInteractor,
) : StateViewModel<PickupPointsMapState, PickupAction, PickupEvent>(PickupPointsMapState(cartItems = avcInteractor.getSelectableItems())) {

    private fun isLocationEnabled(): Boolean = locationRepo.isBusy()

    private fun hasPermission(): Boolean = locationRepo.isReady()

    // Any failure while locating yields no point.
    private suspend fun loadLocationPoint(): LocationPoint? {
        return try {
            // A result of another type fails the cast, and the catch turns that into null as well.
            locationRepo.requestSingleLocation(LocationType.HOUSE) as LocationPoint?
        } catch (e: Exception) {
            null
        }
    }

    private fun requestLocation() {
        scope.launch {
            // A null point emits no event, so a failed lookup changes nothing on the map.
            val point = loadLocationPoint()
            if (point != null) {
                val lp = LocationPoint(
                    point.latitude,
                    point.longitude
                )
                // The camera is moved to the fresh coordinates at building-level zoom.
                emitValue(
                    PickupEvent.MoveMap(
                        MapCameraRequest(
                            lp,
                            MapZoomMode.TO_BUILDING
                        )
                    )
                )
            }
        }
    }

    private fun checkAndRequest() {
        // Checks run in order and only the first failing one emits. Permission is tested before
        // the enabled state, so a user lacking both gets only NoPermission.
        when {
            !hasPermission() -> {
                emitValue(PickupEvent.NoPermission)
            }

            !isLocationEnabled() -> {
                emitValue(PickupEvent.LocationDisabled)
            }

            else -> {
                requestLocation()
            }
        }
    }

    /**
     * Returns null when the repository has no current region.
     */
    fun getRegions(): Region? {
        return repoRegions.getCurrentRegion()
    }

    override fun onAction(action: PickupAction) {
        return when (action) {
            // Locating directly skips the permission and enabled checks that CheckLocation runs
            // first.
            PickupAction.LocateUser -> requestLocation()

            PickupAction.CheckLocation -> checkAndRequest()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after the base cleanup so the requester stops holding location work once the
        // screen's model is gone.
        locationRepo.clear()
    }

    /**
     * Actions go straight to onAction with no extra handling.
     */
    override fun dispatch(action: PickupAction) {
        onAction(action)
    }
}
