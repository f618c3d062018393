/*
 * Turns the screen's actions into a lookup of the user's city. With the location permission, it
 * asks the requester for one point, finds the nearest location in the region repository and
 * selects it as the region. Without the permission, it emits an event asking for it. Every lookup
 * first sets Loading and shows the loader, and each of its ends, the success path or fail(), hides
 * the loader again. isRegionChanged carries over across lookups for the model's whole life.
 */
package ru.sylalio.lanmenix.delivery.selectcity

import app.flow2.LocationRequester
import app.mvi.StateViewModel
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityError
import app.selectcity.SelectCityEvent
import app.selectcity.SelectCityScreenState
import app.selectcity.SelectCityStatus
import app.version.LocationType
import kotlinx.coroutines.launch
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Success

/**
 * The model of the delivery container's city screen: defines the user's city from the device
 * position and makes it the app's region.
 */
class SelectCityScreenModel(
    val isOpenForResult: Boolean,
    private val repoRegions: RegionRepository,
    private val locationManager: LocationRequester,
) : StateViewModel<SelectCityScreenState, SelectCityAction, SelectCityEvent>(SelectCityScreenState()) {

    /** Whether the region chosen here differs from the one the app had. */
    var isRegionChanged: Boolean = false
        /**
         * Only a successful lookup writes it, and once true it stays true.
         */
        private set

    // LocationRequester (LocationChecker): isReady() is the location permission, isBusy() the location switch.
    private fun hasPermission() = locationManager.isReady()

    init {
        // Read once at creation, so later changes to the permission or the switch are not
        // reflected here.
        updateState { copy(isLocationAvailable = locationManager.isBusy() && hasPermission()) }
    }

    override fun handleAction(action: SelectCityAction) {
        when (action) {
            SelectCityAction.AutoDefineLocation, SelectCityAction.DefineLocation -> defineLocation()
            // Without the permission, Retry emits RetryLocationRequest, not the RequestLocation
            // that defineLocation would send.
            SelectCityAction.Retry ->
                if (hasPermission()) defineLocation() else emitValue(SelectCityEvent.RetryLocationRequest)
            SelectCityAction.SelectManually -> emitValue(SelectCityEvent.OpenAddressMap)
            else -> Unit
        }
    }

    private fun defineLocation() {
        if (!hasPermission()) {
            emitValue(SelectCityEvent.RequestLocation)
            return
        }
        updateState { copy(status = SelectCityStatus.Loading) }
        emitValue(SelectCityEvent.ShowLoader(true))
        scope.launch {
            val point = try {
                // Any exception, a failed cast included, ends as null and so as
                // DefineLocationError.
                locationManager.requestSingleLocation(LocationType.CITY) as LocationPoint?
            } catch (e: Exception) {
                null
            }
            if (point == null) {
                fail(SelectCityError.DefineLocationError)
                return@launch
            }
            val location = repoRegions.findNearestLocation(point.latitude, point.longitude).getOrNull()
            // Read before selectRegion, so it reflects the region the app had before this lookup.
            val wasCurrent = location != null && repoRegions.isCurrentRegion(location.id)
            // A missing location or any non-Success result leaves region null, which gives
            // TechnicalError.
            val region = location?.let { repoRegions.selectRegion(it.id) as? Success }?.value
            if (region == null) {
                fail(SelectCityError.TechnicalError)
                return@launch
            }
            // For example, a first lookup that picks another region sets true, and a later one
            // that finds the current region keeps it true.
            isRegionChanged = isRegionChanged || !wasCurrent
            updateState { copy(status = SelectCityStatus.Defined, selectedRegion = region) }
            emitValue(SelectCityEvent.ShowLoader(false))
            emitValue(SelectCityEvent.Proceed)
        }
    }

    private fun fail(error: SelectCityError) {
        updateState { copy(status = SelectCityStatus.Failed) }
        emitValue(SelectCityEvent.ShowLoader(false))
        emitValue(SelectCityEvent.ShowError(error))
    }
}
