/*
 * Turns screen actions into a DeliveryInfoState describing courier delivery, fast delivery and
 * pickup availability for one chosen address. A Details action stores the region whose features
 * gate both delivery lookups, and a Loaded action starts a cancellable job that shows the address,
 * switches to the Empty view, then runs the interval, fast-delivery and pickup-point requests in
 * sequence before publishing an Info view. The pickup-point count is cached in a field and reset
 * whenever the region flow emits. Failed shows the address with a Failed view, while
 * ChangeAddress, Confirm and Edit only emit one-shot events.
 */
package ru.sylalio.lanmenix.delivery.map.info

import app.user.model.SavedAddress
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import deliveryinfo.DeliveryInfoAction
import deliveryinfo.DeliveryInfoEvent
import delivery.info.DeliveryInfoState
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState as FastDeliveryInfo
import delivery.model.Interval
import app.mvi.StateViewModel
import app.region.Region
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import app.pickuppoints.cache.FastDeliveryRepo
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi

class DeliveryMapInfoViewModel(
    private val repoDelivery: DeliveryRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoFirebase: RemoteConfig,
    private val intervalsInteractor: DeliveryIntervalSource,
) : StateViewModel<DeliveryInfoState, DeliveryInfoAction, DeliveryInfoEvent>(
    DeliveryInfoState(),
) {

    /**
     * Stays null until a Details action arrives, and while it is null both delivery lookups treat
     * the region's features as off.
     */
    private val region = MutableStateFlow<Region?>(null)

    private var selectedAddress: SavedAddress? = null
    private var loadJob: Job? = null
    /**
     * -1 marks the pickup count as not loaded. Only values above 0 are reused, so a stored 0 is
     * fetched again on the next refresh.
     */
    private var count = -1

    /**
     * Every region emission, including the initial null, resets the cached pickup count so the
     * next refresh reloads pickup points.
     */
    init {
        region
            .onEach { setCount(-1) }
            .launchIn(scope)
    }

    private fun markLoading(state: DeliveryInfoState): DeliveryInfoState {
        return state.copy(
            viewState = DeliveryScreenState.Empty,
        )
    }

    private fun withDeliveryState(
        fastDelivery: FastDeliveryState,
        delivery: DeliveryStatus,
        pickup: PickupState,
        state: DeliveryInfoState,
    ): DeliveryInfoState {
        return state.copy(
            viewState = DeliveryScreenState.Info(
                fastDeliveryState = fastDelivery,
                deliveryState = delivery,
                pickupState = pickup,
            ),
        )
    }

    /**
     * The calls run in sequence because the fast-delivery result depends on whether the courier
     * lookup found an interval. The Empty view stays visible until all three results are in.
     */
    private suspend fun refreshDeliveryState(address: SavedAddress) {
        updateState { markLoading(this) }

        val delivery = loadFastDeliveryStatus(address)
        // True only when courier delivery is available and its earliest interval is non-null.
        val hasFastInterval = delivery is DeliveryStatus.DeliveryAvailable && delivery.interval != null
        val fastDelivery = loadFastDeliveryDetails(address, hasFastInterval)
        val pickup = loadIntervalCount()

        updateState { withDeliveryState(fastDelivery, delivery, pickup, this) }
    }

    /**
     * Returns Unknown when the region lacks the delivery feature, Unavailable for a successful
     * response with no intervals, Available with the earliest interval and its free-delivery
     * threshold otherwise, and RequestError for any non-Success result. The express flag comes
     * from the region's allHours feature.
     */
    private suspend fun loadFastDeliveryStatus(address: SavedAddress): DeliveryStatus {
        val isFastDeliveryEnabled = region.value?.features?.isDelivery == true
        if (!isFastDeliveryEnabled) {
            return DeliveryStatus.Unknown
        }

        val isExpress = region.value?.features?.allHours == true
        val result = requestIntervals(address)

        if (result is Success<*>) {
            val intervals = result.value as DeliveryIntervals
            if (intervals.hasNoIntervals()) {
                return DeliveryStatus.DeliveryUnavailable(isExpress)
            }

            val interval = intervals.getEarliestInterval()
            return DeliveryStatus.DeliveryAvailable(isExpress, interval, toDeliveryInterval(interval))
        }

        return DeliveryStatus.RequestError(isExpress)
    }

    private suspend fun loadFastDeliveryDetails(
        address: SavedAddress,
        hasFastInterval: Boolean,
    ): FastDeliveryState {
        val fastDeliveryEnabled = region.value?.features?.isDelivery == true

        // Fast delivery needs both the region's delivery feature and the remote config version
        // being exactly 1.
        if (!fastDeliveryEnabled || !isFastDeliveryEnabled()) {
            return FastDeliveryState.FastDeliveryOff
        }

        val result = requestFastDelivery(address)

        if (result is Success<*>) {
            val deliveryState = result.value as FastDeliveryInfo

            if (!deliveryState.isEnabled) {
                return FastDeliveryState.FastDeliveryOff
            }

            // A courier interval is required before the fast-delivery status is examined, so an
            // enabled service without one yields Unknown.
            if (!hasFastInterval) {
                return FastDeliveryState.FastDeliveryUnknown
            }

            when {
                // isUp is checked before the status values, so an up service is reported as
                // Available whatever its status.
                deliveryState.isUp -> {
                    val interval = deliveryState.deliveryTime?.interval
                    return FastDeliveryState.FastDeliveryAvailable(
                        interval = interval,
                        freeFrom = toDeliveryInterval(interval),
                    )
                }
                deliveryState.status == FastDeliveryStatus.DOWN -> {
                    return FastDeliveryState.FastDeliveryDown(deliveryState.deliveryTime?.interval)
                }
                deliveryState.status == FastDeliveryStatus.SLEEP -> {
                    return FastDeliveryState.FastDeliverySleep(deliveryState.deliveryTime)
                }
                deliveryState.status == FastDeliveryStatus.NONE -> {
                    return FastDeliveryState.FastDeliveryClosed
                }
                else -> return FastDeliveryState.FastDeliveryBusy
            }
        }

        // A failed fast-delivery request falls back to Busy if a courier interval exists and to
        // Closed otherwise.
        return if (hasFastInterval) {
            FastDeliveryState.FastDeliveryBusy
        } else {
            FastDeliveryState.FastDeliveryClosed
        }
    }

    /**
     * Maps the free-delivery amount: a null interval or 999999999.0 gives FreeFromAll, 500.0 gives
     * FreeFromMin(500.0), and 0 or 900000.0 gives FreeFromNone.
     */
    private fun toDeliveryInterval(interval: Interval?): FreeFromThreshold {
        return when {
            interval == null -> FreeFromThreshold.FreeFromAll
            interval.freeFrom == FREE_FROM_ALL -> FreeFromThreshold.FreeFromAll
            interval.freeFrom < 900_000.0 &&
                interval.freeFrom > 0 -> FreeFromThreshold.FreeFromMin(interval.freeFrom)

            else -> FreeFromThreshold.FreeFromNone
        }
    }

    private fun loadAddress(address: SavedAddress) {
        // Cancelling the previous job keeps a slower earlier load from overwriting the state for a
        // newer address.
        loadJob?.cancel()
        loadJob = scope.launch {
            selectedAddress = address
            updateState { copy(address = address.buildAddressWithoutCity()) }
            refreshDeliveryState(address)
        }
    }

    private suspend fun loadIntervalCount(): PickupState {
        return if (count > 0) {
            count.state
        } else {
            // A non-Success result reports PickupClosed and leaves the cached count unchanged, so
            // the next refresh requests the points again.
            when (val result = repoDelivery.reloadPickupPoints(forceReload = false)) {
                is Success<*> -> {
                    // The count is the size of the returned list. For example, 3 points give
                    // PickupAvailable(3) and an empty list gives PickupUnavailable.
                    count = (result.value as List<*>).size
                    count.state
                }

                else -> PickupState.PickupClosed
            }
        }
    }

    private suspend fun requestIntervals(
        address: SavedAddress,
    ): ResultData<*> {
        return intervalsInteractor.loadPickupDatesForPoint(address)
    }

    private suspend fun requestFastDelivery(
        address: SavedAddress,
    ): ResultData<*> {
        return repoFastDelivery.requestFastDelivery(address.toFastDelivery()) as ResultData<*>
    }

    private val Int.state: PickupState
        get() = when (this) {
            0 -> PickupState.PickupUnavailable
            else -> PickupState.PickupAvailable(this)
        }

    /**
     * The request is stamped with the current time.
     */
    private fun SavedAddress.toFastDelivery(): FastDeliveryRequestApi {
        return FastDeliveryRequestApi(latitude, longitude, Date())
    }

    private fun setAddress(address: SavedAddress) {
        updateState { withAddress(address, this) }
    }

    /**
     * Shows the address with the Failed view and does not start any request.
     */
    private fun withAddress(address: SavedAddress, state: DeliveryInfoState): DeliveryInfoState {
        return state.copy(
            address = address.buildAddressWithoutCity(),
            viewState = DeliveryScreenState.Failed,
        )
    }

    private fun isFastDeliveryEnabled(): Boolean {
        return repoFirebase.getLong(RemoteConfigKey.RC_FAST_DELIVERY_VERSION) == 1L
    }

    /**
     * Also called by the region collector with -1 to force a pickup reload.
     */
    fun setCount(value: Int) {
        count = value
    }

    private fun updateWithAction(
        action: DeliveryInfoAction.Details,
        state: DeliveryInfoState,
    ): DeliveryInfoState {
        return state.copy(
            address = action.address,
        )
    }

    override fun handleAction(action: DeliveryInfoAction) {
        when (action) {
            is DeliveryInfoAction.Failed -> setAddress(action.address)
            is DeliveryInfoAction.Loaded -> loadAddress(action.address)

            is DeliveryInfoAction.Details -> {
                // The region is updated before the address, and the new region also resets the
                // pickup count through the collector set up in init.
                region.update { action.region }
                updateState { updateWithAction(action, this) }
            }

            DeliveryInfoAction.ChangeAddress -> {
                emitValue(DeliveryInfoEvent.Cancelled)
            }

            DeliveryInfoAction.Confirm -> {
                emitValue(DeliveryInfoEvent.Selected)
            }

            DeliveryInfoAction.Edit -> {
                emitValue(DeliveryInfoEvent.Other)
            }
        }
    }

    companion object {
        /**
         * Sentinel freeFrom value that toDeliveryInterval treats as free delivery for every order.
         */
        private const val FREE_FROM_ALL = 999_999_999.0
    }
}
