/*
 * A bottom-sheet screen model that shows one region's name and, on confirmation, makes that region
 * the selected one. Construction subscribes to two event-bus streams and then loads the region,
 * which either fills stateFlow or closes the sheet. saveRegion clears the fast-delivery cache,
 * selects the region, refetches remote config and starts workers, and the bus events later end
 * loading and close the sheet. All work runs in the delegate's scope, and effects carries the
 * one-shot Dismiss and ShowToast commands.
 */
package ru.sylalio.lanmenix.main.bottomsheet.chengeregion

import app.flow2.SessionView
import app.config.RemoteConfig
import app.pickuppoints.cache.FastDeliveryRepo
import events.EventBus
import app.flow3.EventBusResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mvi.ScopedDelegate
import cafe.adriel.voyager.core.model.ScreenModel
import app.region.Region
import regions.data.RegionRepository
import regionstate.ChangeRegionState
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.model.common.Success
import utils.createBuffer
import app.ui.getAppContext
import utils.postValue
import app.ui.sendValue
import worker.WorkerActions

internal class ChangeRegionViewModel(
    private val regionId: Int,
    private val repoCommon: SessionView,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoRegions: RegionRepository,
    private val remoteConfig: RemoteConfig,
    private val workerActions: WorkerActions,
) : ScopedDelegate, ScreenModel {

    /**
     * Only this model writes the state; the UI reads it through stateFlow.
     */
    private val _state = MutableStateFlow(ChangeRegionState())

    val stateFlow = _state.asStateFlow()

    /**
     * Carries the one-shot commands Dismiss and ShowToast, which are not kept in the state.
     */
    val effects = createBuffer()

    /** The region has been saved: the sync it starts closes the sheet when it finishes. */
    private var regionSaved = false

    init {
        // Every RegionChanged event on the bus, from whatever sender, ends loading and clears the
        // error flag; success of saveRegion is never reported here.
        EventBus.events
            .filterIsInstance<EventBusResult.RegionChanged>()
            .onEach {
                _state.update { state ->
                    state.copy(isLoading = false, isError = false)
                }
            }
            .launchIn(scope)
        // Once the data sync that a saved region starts has finished, the sheet closes (what the
        // legacy ChangeRegionBottomSheetViewModel adds: its dismiss after the sync).
        EventBus.events
            .filterIsInstance<EventBusResult.FetchFinished>()
            .onEach { if (regionSaved) effects.sendValue(ChangeRegionEffect.Dismiss) }
            .launchIn(scope)
        // Called last, after both collectors are launched in scope.
        loadRegion(regionId)
    }

    private fun loadRegion(regionId: Int) {
        scope.launch {
            _state.update { state -> state.copy(isLoading = true) }
            // A failed result and a successful null region both dismiss the sheet, and isLoading
            // is left true in both cases.
            when(val result = repoRegions.getRegion(regionId)) {
                is Success<*> -> {
                    // Cast to a nullable Region, so a null payload reaches the dismiss branch
                    // instead of throwing.
                    val region = result.value as Region?
                    if (region != null) {
                        _state.update { state -> state.copy(isLoading = false, regionName = region.name) }
                    } else {
                        effects.sendValue(ChangeRegionEffect.Dismiss)
                    }
                }
                else -> {
                    effects.sendValue(ChangeRegionEffect.Dismiss)
                }
            }
        }
    }

    fun dismiss() {
        // Closes the sheet without saving, and uses postValue because it runs outside a launched
        // coroutine.
        effects.postValue(ChangeRegionEffect.Dismiss)
    }

    fun saveRegion() {
        scope.launch {
            // Clears the cache before selection, so it is cleared even if the selection then
            // fails.
            repoFastDelivery.clear()
            _state.update { state ->
                state.copy(isLoading = true)
            }
            repoCommon.showRequest()
            when (val result = repoRegions.selectRegion(regionId)) {
                is Success<*> -> {
                    val region = result.value as Region
                    remoteConfig.fetch(
                        region.id,
                        repoCommon.retryCount,
                        true,
                        repoCommon.token
                    )
                    // isLoading is not reset here; only a RegionChanged event from the bus turns
                    // it off.
                    _state.update { state -> state.copy(isError = false) }
                    // Set before workerActions.start, so a FetchFinished event from the sync it
                    // starts already finds the flag true. From then on, any FetchFinished event
                    // dismisses the sheet.
                    regionSaved = true
                    workerActions.start(true)
                }
                else -> {
                    // On failure this path ends loading itself and reports the error as a toast
                    // with a localized message.
                    _state.update { state -> state.copy(isLoading = false, isError = true) }
                    effects.sendValue(ChangeRegionEffect.ShowToast(getAppContext().getString(StringRes.change_region_error)))
                }
            }
        }
    }
}
