/*
 * Builds the address header state for a page and emits navigation events from it. setAddressPage
 * starts two keyed jobs: one loads the saved address and region and picks a header state, trying
 * fast delivery before regular delivery intervals, and the other compares the device location's
 * region with the current one. Both jobs and the header state read the collapsed flag in
 * locationState. retryLoading turns whichever state is showing into an event, and refresh compares
 * app versions before it may suggest changing the address.
 */
package address.model

import app.user.model.SavedAddress as Address
import android.content.Context
import android.app.Application
import cart.offers.AvcInteractor
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import app.pickuppoints.cache.FastDeliveryRepo
import events.EventWrapper as Event
import app.ui.createBuffer
import app.ui.emitValue
import app.format.DateFormatUtils
import app.version.LocationType
import delivery.model.Interval
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState
import app.flow3.ScopedJobCache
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
import app.flow2.VersionProvider
import res.R
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi
import app.mvi.ScopedDelegate
import java.util.Date
import uistate.AddressUiState
import app.pelsara.UserRepository

class AddressPageViewModel(
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoDelivery: DeliveryRepository,
    private val repoLocation: LocationRequester,
    private val app: Application,
    private val avcInteractor: AvcInteractor,
    private val intervalsInteractor: DeliveryIntervalSource,
    private val repoFirebase: RemoteConfig,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoVersionInfo: VersionProvider
) : ScopedDelegate {

    private companion object {
        /**
         * Threshold for the value from getSelectedPointId: at 5 or more the count string is used
         * with that number, and below 5 a fixed wording is used.
         */
        private const val DISCOUNT_LIMIT = 5
    }

    /**
     * Stored by setAddressPage just before both loading jobs start.
     */
    private var addressPage: AddressPage? = null

    /**
     * Starts as Idle, so collectors see a neutral header until the first job assigns a state.
     */
    private val mutableUiState = MutableStateFlow<AddressUiState>(AddressUiState.Idle)
    val uiState = mutableUiState.asStateFlow()

    /**
     * The job cache is created on first use from the delegate's scope, and each job launched
     * through it is registered under a string key.
     */
    private val lazyScope = lazy {
        ScopedJobCache(scope)
    }
    private var locationState: ShowUiState = ShowUiState()

    /**
     * Address actions are wrapped in Event and emitted both with emitValue and with tryEmit,
     * depending on the caller.
     */
    private val eventChannel = createBuffer<Event<AddressAction>>()

    fun getEventChannel(): MutableSharedFlow<Event<AddressAction>> = eventChannel

    fun setAddressPage(page: AddressPage) {
        addressPage = page
        // Address loading is launched before the location check, but both run as separate jobs.
        launchAddressInfo()
        launchLocationCheck()
    }

    private fun launchAddressInfo(): Job =
        lazyScope.value.jobFor("getAddressInfo") {
            val point = repoFastDelivery.getAddress()
            val region = repoRegions.getCurrentRegion()
            // True when the region is null, has no features, or its isDelivery flag is null or
            // false.
            val needChooseRegion = region?.features?.isDelivery != true
            // A region without delivery shows the delivery prompt while expanded and Idle while
            // collapsed, and only a delivery region with a valid address goes on to load delivery
            // times.
            if (needChooseRegion && locationState.isCollapsed.not()) {
                showDeliveryStatus(region)
            } else if (needChooseRegion && locationState.isCollapsed) {
                mutableUiState.value = AddressUiState.Idle
            } else if (point == null || point.isValid().not()) {
                mutableUiState.value = AddressUiState.Error
            } else {
                loadFastDelivery(point)
            }
        }

    private suspend fun loadFastDelivery(point: Address) {
        // Only a remote value of exactly 1 enables the fast delivery request, so 0 or 2 both fall
        // back to the regular interval text.
        if (repoFirebase.getLong(RemoteConfigKey.RC_FAST_DELIVERY_VERSION) != 1L) {
            updateIntervalsText(point)
            return
        }

        val request = FastDeliveryRequestApi(point.latitude, point.longitude, Date())
        // A Loading result returns without assigning any state, so the header keeps what it showed
        // before, while Failure falls back to the regular intervals.
        val info = when (val result = repoFastDelivery.requestFastDelivery(request) as ResultData<FastDeliveryState>) {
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
        val interval = info.deliveryTime?.interval?.takeIf { it.hasFrom() }
            ?: fetchIntervalInfo(point)?.getEarliestInterval()
        // The times line shows only when remote config allows it and the header is not collapsed.
        val show = repoFirebase.getBoolean(RemoteConfigKey.RC_IS_INTERVALS_SHOWN_ON_MAIN) && !locationState.isCollapsed
        // With no usable interval the status text is empty, and the fourth argument is true only
        // when an interval exists, the line is shown and fast delivery is up.
        mutableUiState.value =
            AddressUiState.FastDelivery(
                point.buildAddressWithoutCity(),
                interval?.let { formatFastDeliveryStatus(info, app.applicationContext, it) }
                    ?: "",
                show,
                interval != null && show && info.isUp,
                info.isUp,
            )
    }

    private suspend fun updateIntervalsText(
        point: Address
    ) {
        // A null result covers any non-Success answer, and it yields a ShowState with empty text
        // and both flags false.
        val interval = fetchIntervalInfo(point)
        if (interval == null) {
            mutableUiState.value = AddressUiState.ShowState(point.buildAddressWithoutCity(), "", false, false)
        } else if (interval.getEarliestInterval() == null) {
            // Intervals loaded but none is the earliest, so the unavailable text is shown with the
            // third flag true and the fourth false.
            val text = app.applicationContext.getString(R.string.address_intervals_unavailable)
            mutableUiState.value =
                AddressUiState.ShowState(
                    point.buildAddressWithoutCity(),
                    text,
                    true,
                    false
                )
        } else {
            // Formats the earliest interval's start as a day word or date plus hour and minute for
            // the nearest-interval string.
            val time = interval.getEarliestInterval()!!.from
            val text = app.applicationContext.getString(
                R.string.address_nearest_interval,
                DateFormatUtils.formatTodayTomorrowOrDate(time),
                DateFormatUtils.formatHourMinute(time)
            )
            mutableUiState.value =
                AddressUiState.ShowState(
                    point.buildAddressWithoutCity(),
                    text,
                    text.isNotBlank() &&
                            repoFirebase.getBoolean(RemoteConfigKey.RC_IS_INTERVALS_SHOWN_ON_MAIN) &&
                            !locationState.isCollapsed,
                    true
                )
        }
    }

    private suspend fun fetchIntervalInfo(point: Address): DeliveryIntervals? =
        when (val requestInterval = intervalsInteractor.getPickupDatesForDate(point)) {
            is Success -> requestInterval.value
            else -> null
        }

    // Detects the region by the device location and offers to switch when it differs
    private fun launchLocationCheck() =
        lazyScope.value.jobFor("checkLocationRegion") {
            if (repoRegions.isLocationCheckEnabled()) {
                val oldRegion = repoRegions.getCurrentRegion()
                // Waits up to 15 seconds for a city-level location, and a timeout, an exception or
                // a null point ends the job without any event.
                val newLocation = withTimeoutOrNull(15_000) {
                    runCatching { repoLocation.requestSingleLocation(LocationType.CITY) as LocationPoint? }.getOrNull()
                } ?: return@jobFor
                val newRegion = repoRegions.findNearestLocation(newLocation.latitude, newLocation.longitude).getOrNull()
                // A missing region or an id of 0 or below stops the check.
                val newRegionId = newRegion?.id?.takeIf { it > 0 } ?: return@jobFor
                val isTheSame = repoRegions.isCurrentRegion(newRegionId)
                // The previous region is recorded as checked whether or not it matches the
                // detected one.
                oldRegion?.let { repoRegions.saveCheckedRegion(it.id) }
                if (isTheSame.not())
                    eventChannel.emitValue(AddressAction.ShowChangeRegion(newRegionId))
            }
        }

    fun retryLoading() {
        when (uiState.value) {
            is AddressUiState.FastDelivery,
            is AddressUiState.ShowState,
            AddressUiState.Error ->
                scope.launch {
                    if (repoUser.savedAddresses().isEmpty()) eventChannel.tryEmit(Event(AddressAction.ShowChooseAddress(repoFastDelivery.getAddress())))
                    else eventChannel.tryEmit(Event(AddressAction.ShowChangeAddress(repoRegions.getCurrentRegion()?.id ?: -1)))
                }

            is AddressUiState.Delivery -> eventChannel.tryEmit(Event(AddressAction.ShowSelectCity))
            else -> Unit
        }
    }

    fun refresh() {
        checkVersionAndUpdate()
    }

    private fun showDeliveryStatus(region: Region?) {
        // For example, a value of 7 gives the count string filled with 7, and 3 gives the fixed
        // few wording.
        val discountSum = repoDelivery.getSelectedPointId()
        val discountText = if (discountSum >= DISCOUNT_LIMIT) app.applicationContext.getString(
            R.string.address_points_count,
            discountSum
        )
        else app.applicationContext.getString(R.string.address_points_few)
        // The title and the count text are joined with a space, and the count text is also passed
        // on its own as the third argument.
        val mainText = app.applicationContext.getString(R.string.address_delivery_title) + " " + discountText
        mutableUiState.value =
            AddressUiState.Delivery(
                region?.name ?: "",
                mainText,
                discountText
            )
    }

    private fun formatFastDeliveryStatus(info: FastDeliveryState, context: Context, interval: Interval): String {
        val time = interval.from
        return when (info.status) {
            // When fast delivery is asleep or down, the regular nearest-interval time is shown
            // instead, and UP shows the availability text.
            FastDeliveryStatus.SLEEP, FastDeliveryStatus.DOWN ->
                app.applicationContext.getString(
                    R.string.address_nearest_interval,
                    DateFormatUtils.formatTodayTomorrowOrDate(time),
                    DateFormatUtils.formatHourMinute(time)
                )
            FastDeliveryStatus.UP -> context.getString(R.string.address_fast_delivery_available)
            else -> ""
        }
    }

    private fun checkVersionAndUpdate() {
        scope.launch {
            // A changed version name is saved right away, so a new version counts as changed only
            // on the first refresh.
            val needUpdateVersion = repoUser.lastVersionName() != repoVersionInfo.versionName
            if (needUpdateVersion) repoUser.saveLastVersionName(repoVersionInfo.versionName)

            val currentRegion = repoRegions.getCurrentRegion()
            val hasCurrentAddress =
                repoUser.addresses().find { it.regionId == currentRegion?.id } != null
            val hasDeliveryAddress =
                currentRegion?.features?.isDelivery == true && hasCurrentAddress

            // The change-address suggestion needs location checking enabled, a delivery region
            // with a saved address in it and an unchanged version, so the first refresh after an
            // update never emits it.
            if (repoRegions.isLocationCheckEnabled() && hasDeliveryAddress && !needUpdateVersion) {
                eventChannel.tryEmit(Event(AddressAction.ShowChangeAddress(currentRegion?.id ?: -1)))
                currentRegion?.let { repoRegions.saveCheckedRegion(it.id) }
            }
        }
    }
}
