package address.model

import addresses.Address
import android.content.Context
import application.App
import cart.offers.AvcInteractor
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import delivery.FastDeliveryRepository
import event.Event
import eventflow.emitEvent
import eventflow.eventFlow
import app.format.DateFormatUtils
import geo.LocationAccuracy
import intervals.DeliveryInterval
import delivery.model.DeliveryIntervals
import intervals.FastDeliveryInfo
import app.flow3.ScopedJobCache
import jobs.launchSingle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.region.Region
import regions.data.RegionRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow2.LocationRequester
import repository.VersionInfoRepository
import res.R
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi
import scopes.ScopeOwner
import timeformat.TimeFormatUtils
import uistate.AddressUiState
import app.pelsara.UserRepository

class AddressPageViewModel(
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoDelivery: DeliveryRepository,
    private val repoLocation: LocationRequester,
    private val app: App,
    private val avcInteractor: AvcInteractor,
    private val intervalsInteractor: DeliveryIntervalSource,
    private val repoFirebase: RemoteConfig,
    private val repoFastDelivery: FastDeliveryRepository,
    private val repoVersionInfo: VersionInfoRepository
) : ScopeOwner {

    private companion object {
        private const val DISCOUNT_LIMIT = 5
    }

    private var addressPage: AddressPage? = null

    private val mutableUiState = MutableStateFlow<AddressUiState>(AddressUiState.Idle)
    private val uiState = mutableUiState.asStateFlow()

    private val lazyScope = lazy {
        ScopedJobCache(scope)
    }
    private var locationState: ShowUiState = ShowUiState()

    private val eventChannel = eventFlow<AddressPageEvent>()

    fun getUiState(): StateFlow<AddressUiState> = uiState
    fun getEventChannel(): MutableSharedFlow<Event<AddressPageEvent>> = eventChannel

    fun setAddressPage(page: AddressPage) {
        addressPage = page
        launchAddressInfo()
        launchLocationCheck()
    }

    private fun launchAddressInfo(): Job =
        lazyScope.value.launchSingle("getAddressInfo") {
            val point = repoFastDelivery.currentAddress()
            val region = repoRegions.currentRegion()
            val needChooseRegion = region?.features?.hasCourierDelivery != true
            // Without courier delivery in the region, an expanded view shows the pickup-point
            // summary and a collapsed view falls back to Idle; the address itself is not checked
            // in either case.
            if (needChooseRegion && locationState.isCollapsed.not()) {
                showDeliveryStatus(region)
            } else if (needChooseRegion && locationState.isCollapsed) {
                mutableUiState.value = AddressUiState.Idle
            } else if (point == null || point.isComplete.not()) {
                mutableUiState.value = AddressUiState.Error
            } else {
                loadFastDelivery(point)
            }
        }

    private suspend fun loadFastDelivery(point: Address) {
        // Fast delivery is checked only when the remote config value is exactly 1; any other value
        // goes straight to the regular interval text.
        if (repoFirebase.getLong(RemoteConfigKey.RC_FAST_DELIVERY_VERSION) != 1L) {
            updateIntervalsText(point)
            return
        }

        val request = FastDeliveryRequestApi(point.latitude, point.longitude, avcInteractor.currentDate())
        val info = when (val result = repoFastDelivery.checkFastDelivery(request)) {
            is Loading -> return
            is Failure -> {
                updateIntervalsText(point)
                return
            }
            is Success -> result.value
        }
        if (info.isAvailable.not()) {
            updateIntervalsText(point)
            return
        }

        // An active interval from the fast delivery answer is used before the regular intervals
        val interval = info.details?.interval?.takeIf { it.isActive }
            ?: fetchIntervalInfo(point)?.nearestInterval
        // Intervals are shown only when remote config allows it and the location view is not
        // collapsed.
        val show = repoFirebase.getBoolean(RemoteConfigKey.RC_IS_INTERVALS_SHOWN_ON_MAIN) && !locationState.isCollapsed
        mutableUiState.value =
            AddressUiState.FastDelivery(
                point.title,
                interval?.let { formatFastDeliveryStatus(info, app.applicationContext, it) }
                    ?: "",
                show,
                interval != null && show && info.isVisible,
                info.isVisible,
            )
    }

    private suspend fun updateIntervalsText(
        point: Address
    ) {
        val interval = fetchIntervalInfo(point)
        if (interval == null) {
            // When the intervals request fails, the title is shown with empty text and both flags
            // false.
            mutableUiState.value = AddressUiState.ShowState(point.title, "", false, false)
        } else if (interval.nearestInterval == null) {
            val text = app.applicationContext.getString(R.string.address_intervals_unavailable)
            mutableUiState.value =
                AddressUiState.ShowState(
                    point.title,
                    text,
                    true,
                    false
                )
        } else {
            // Safe to assert here because the branch above handled a null nearest interval.
            val time = interval.nearestInterval!!.start
            val text = app.applicationContext.getString(
                R.string.address_nearest_interval,
                DateFormatUtils.formatDate(time),
                TimeFormatUtils.formatTime(time)
            )
            mutableUiState.value =
                AddressUiState.ShowState(
                    point.title,
                    text,
                    text.isNotBlank() &&
                            repoFirebase.getBoolean(RemoteConfigKey.RC_IS_INTERVALS_SHOWN_ON_MAIN) &&
                            !locationState.isCollapsed,
                    true
                )
        }
    }

    /**
     * Any result other than Success, including Loading, is treated as no data.
     */
    private suspend fun fetchIntervalInfo(point: Address): DeliveryIntervals? =
        when (val requestInterval = intervalsInteractor.loadIntervals(point)) {
            is Success -> requestInterval.value
            else -> null
        }

    // Detects the region by the device location and offers to switch when it differs
    private fun launchLocationCheck() =
        lazyScope.value.launchSingle("checkLocationRegion") {
            if (repoRegions.isLocationCheckEnabled()) {
                val oldRegion = repoRegions.currentRegion()
                // Location lookup is capped at 15 seconds; a timeout, an exception or a null
                // location ends the check silently.
                val newLocation = withTimeoutOrNull(15_000) {
                    runCatching { repoLocation.requestLocation(LocationAccuracy.CITY) }.getOrNull()
                } ?: return@launchSingle
                val newRegion = repoRegions.findRegion(newLocation.latitude, newLocation.longitude).getOrNull()
                // Region ids of zero or below count as not found and end the check.
                val newRegionId = newRegion?.id?.takeIf { it > 0 } ?: return@launchSingle
                val isTheSame = repoRegions.isCurrentRegion(newRegionId)
                // The previous region is saved as checked before the event is emitted, whether or
                // not the regions differ.
                oldRegion?.let { repoRegions.saveCheckedRegion(it.id) }
                if (isTheSame.not())
                    eventChannel.emitEvent(AddressPageEvent.ShowChangeRegion(newRegionId))
            }
        }

    fun retryLoading() {
        // The action depends on the state currently shown: address states open address choice,
        // Delivery opens city selection, and Idle or any other state does nothing.
        when (uiState.value) {
            is AddressUiState.FastDelivery,
            is AddressUiState.ShowState,
            AddressUiState.Error ->
                scope.launch {
                    // With no saved addresses the choose dialog is opened with the current
                    // address; otherwise the change dialog gets the region id, or -1 when no
                    // region is set.
                    if (repoUser.savedAddresses().isEmpty()) eventChannel.tryEmit(Event(AddressPageEvent.ShowChooseAddress(repoFastDelivery.currentAddress())))
                    else eventChannel.tryEmit(Event(AddressPageEvent.ShowChangeAddress(repoRegions.currentRegion()?.id ?: -1)))
                }

            is AddressUiState.Delivery -> eventChannel.tryEmit(Event(AddressPageEvent.ShowSelectCity))
            else -> Unit
        }
    }

    fun refresh() {
        checkVersionAndUpdate()
    }

    private fun showDeliveryStatus(region: Region?) {
        // With fewer than DISCOUNT_LIMIT points (5), a generic "few points" text replaces the
        // count; for example 4 points shows the generic text and 5 shows the count.
        val discountSum = repoDelivery.pointsCount()
        val discountText = if (discountSum >= DISCOUNT_LIMIT) app.applicationContext.getString(
            R.string.address_points_count,
            discountSum
        )
        else app.applicationContext.getString(R.string.address_points_few)
        val mainText = app.applicationContext.getString(R.string.address_delivery_title) + " " + discountText
        mutableUiState.value =
            AddressUiState.Delivery(
                region?.name ?: "",
                mainText,
                discountText
            )
    }

    private fun formatFastDeliveryStatus(info: FastDeliveryInfo, context: Context, interval: DeliveryInterval): String {
        val time = interval.start
        return when (info.status) {
            // For SLEEP and DOWN the nearest interval start is shown instead of the fast delivery
            // text; unknown statuses give an empty string.
            FastDeliveryStatus.SLEEP, FastDeliveryStatus.DOWN ->
                app.applicationContext.getString(
                    R.string.address_nearest_interval,
                    DateFormatUtils.formatDate(time),
                    TimeFormatUtils.formatTime(time)
                )
            FastDeliveryStatus.UP -> context.getString(R.string.address_fast_delivery_available)
            else -> ""
        }
    }

    private fun checkVersionAndUpdate() {
        scope.launch {
            // The stored version name is updated on the first refresh after a version change, and
            // that run skips the change-address prompt.
            val needUpdateVersion = repoUser.lastVersionName() != repoVersionInfo.versionName
            if (needUpdateVersion) repoUser.saveLastVersionName(repoVersionInfo.versionName)

            val currentRegion = repoRegions.currentRegion()
            val hasCurrentAddress =
                repoUser.addresses().find { it.regionId == currentRegion?.id } != null
            val hasDeliveryAddress =
                currentRegion?.features?.hasCourierDelivery == true && hasCurrentAddress

            // The change-address prompt appears only when the location check is enabled, the
            // region has courier delivery with a saved address in it, and the app version has not
            // changed.
            if (repoRegions.isLocationCheckEnabled() && hasDeliveryAddress && !needUpdateVersion) {
                eventChannel.tryEmit(Event(AddressPageEvent.ShowChangeAddress(currentRegion?.id ?: -1)))
                currentRegion?.let { repoRegions.saveCheckedRegion(it.id) }
            }
        }
    }
}
