/*
 * Drives a bottom sheet for changing region. setRegionId stores the chosen id and loads a
 * formatted region name. changeRegion clears the fast-delivery cache and the cart, fetches the
 * region, pushes it to remote config, then disables the sheet. The sheet stays disabled until a
 * sync-finished event arrives on the event bus. UI signals are LiveData, and the one-shot ones are
 * wrapped in Event. The bus handler is registered in onStart and removed in onStop.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1.changeregion

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import hr.App

import kotlinx.coroutines.launch

import n50.EventBusSubscription
import n50.ResumeStateHolder

import os.RemoteConfig

import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.RegionsRepository

import ru.sylalio.lanmenix.core.data.model.common.Success

import v50.Event

import xt.StringRes

class ChangeRegionBottomSheetViewModel(
    private val repoCommon: CommonRepository,
    private val repoFastDelivery: FastDeliveryRepository,
    private val repoRegions: RegionsRepository,
    private val repoFirebase: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
    private val app: App
) : ViewModel(), LifecycleObserver {

    /**
     * Falls back to -1 when there is no current region, so changeRegion fetches id -1 unless
     * setRegionId ran first.
     */
    private var regionId = repoCommon.currentRegion()?.id ?: -1

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableRegionName = MutableLiveData<String>()
    val regionName: LiveData<String> = mutableRegionName

    private val mutableRegionChanged = MutableLiveData<Event<Unit>>()
    val regionChanged: LiveData<Event<Unit>> = mutableRegionChanged

    private val mutableDismiss = MutableLiveData<Event<Boolean>>()
    val dismiss: LiveData<Event<Boolean>> = mutableDismiss

    private val mutableShow = MutableLiveData<Event<Unit>>()
    val show: LiveData<Event<Unit>> = mutableShow

    private val mutableError = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = mutableError

    private val mutableEnabled = MutableLiveData(true)
    val enabled: LiveData<Boolean> = mutableEnabled

    fun changeRegion() {
        viewModelScope.launch {
            // The cache and cart are cleared before the fetch, so they stay cleared even when the
            // fetch fails.
            repoFastDelivery.clearCache()
            mutableLoading.postValue(true)
            repoCommon.resetCart()
            val result = repoRegions.fetchRegionById(regionId)
            when (result) {
                is Success -> {
                    repoFirebase.updateRegion(
                        regionId = result.value.id,
                        cityId = repoCommon.cityId(),
                        forceUpdate = true,
                        token = repoCommon.sessionToken()
                    )
                    // Setting enabled to false is the flag the bus handler checks. Loading stays
                    // true until that handler runs.
                    mutableEnabled.postValue(false)
                    mutableRegionChanged.postValue(Event(Unit))
                }
                else -> {
                    // On failure only loading is reset, and enabled stays true, so a sync event is
                    // ignored.
                    mutableLoading.postValue(false)
                    mutableError.postValue(Event(app.getApplicationContext().getString(StringRes.something_gone_wrong)))
                }
            }
        }
    }

    fun dismiss() {
        // A false payload marks a plain dismissal. The post-sync dismissal sends true instead.
        mutableDismiss.postValue(Event(false))
    }

    fun setRegionId(regionId: Int) {
        this.regionId = regionId

        setRegionName(regionId)
    }

    /**
     * Loading is set true but reset only on success, so a failed lookup dismisses the sheet with
     * loading still true.
     */
    private fun setRegionName(regionId: Int) {
        viewModelScope.launch {
            mutableLoading.postValue(true)
            val result = repoRegions.getRegionById(regionId)
            val region = (result as? Success)?.value
            when {
                region != null -> {
                    mutableLoading.postValue(false)
                    mutableRegionName.postValue(app.getApplicationContext().getString(StringRes.region_name_format, region.name))
                }
                else -> {
                    mutableDismiss.postValue(Event(false))
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The handler acts only while enabled is false, that is, after a successful changeRegion.
        eventBusSubscription.subscribe(
            handler = { event ->
                // Once sync finishes after a region change, restore the sheet state
                if (event is ResumeStateHolder.SyncFinishedEvent && mutableEnabled.value == false) {
                    mutableLoading.postValue(false)
                    mutableEnabled.postValue(true)
                    mutableShow.postValue(Event(Unit))
                    // Show is posted before the dismissal that carries true.
                    mutableDismiss.postValue(Event(true))
                }
            }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBusSubscription.unsubscribe()
    }
}
