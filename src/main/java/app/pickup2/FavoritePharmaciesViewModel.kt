/*
 * Loads the user's pickup points once, when the view model is created. In checkout mode it pairs
 * each point with its delivery interval data. The result is published as a read-only load state
 * for the screen. Each listed point carries an availability summary, worked out from the cart
 * against that point's interval data, and an optional error text. User actions are logged to
 * analytics and passed on as wrapped one-off events through a separate buffer, so they stay apart
 * from the lasting state.
 */
package app.pickup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pickup3.PickupLoadState
import app.pickup3.PickupPointItemState
import app.pickup3.PickupState
import app.ui.FlowUtils
import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.analytics4.AppMetricaReporter
import app.availability.Availability
import app.checkout5.CheckoutStep
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import cart.offers.AvcInteractor
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import events.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.common.Success
import pickup.splitItemsByPickup

internal class FavoritePharmaciesViewModel(
    private val mode: CheckoutStep,
    private val limit: Int?,
    private val repoDelivery: DeliveryRepository,
    private val intervalsInteractor: DeliveryIntervalSource,
    private val availableCartInteractor: AvcInteractor,
    private val analytics: AnalyticsManager,
) : ViewModel() {

    /**
     * Starts as Empty and stays Empty if the pickup-point request fails, because loading then
     * returns early.
     */
    private val _state = MutableStateFlow<PickupLoadState>(PickupLoadState.Empty)
    val state: StateFlow<PickupLoadState> = _state.asStateFlow()

    private val eventBuffer = FlowUtils.createBuffer<EventWrapper<PickupState>>()
    val events = eventBuffer.asSharedFlow()

    init {
        viewModelScope.launch {
            loadPharmacies()
        }
    }

    private suspend fun loadPharmacies() {
        // A failed repository result becomes null here and stops loading, with no state change and
        // no analytics event.
        val pharmacies = repoDelivery.getPickupPoints().getOrNull() ?: return
        // Intervals are requested only in CHECKOUT mode; in any other mode infos is null.
        val infos = pharmacies
            .map { it.id }
            .takeIf { mode == CheckoutStep.CHECKOUT }
            ?.let { fetchIntervals(it) }
        _state.emit(buildPharmacyItems(pharmacies, infos))
        // The reported count covers every fetched point, taken before the interval filter in
        // buildPharmacyItems.
        analytics.trackCategoryEvent(
            category = "favorites_pharmacies",
            args = arrayOf(ParamPair("viewed", mapOf("pharmacies_count" to pharmacies.size))),
            includeOnlyTrackers = listOf(AppMetricaReporter::class),
            isImmediate = true
        )
    }

    private suspend fun fetchIntervals(ids: List<Int>): List<PickupInfo>? {
        return when (val data = intervalsInteractor.getPickupDates(false)) {
            is Success -> data.value
            else -> null
        }
    }

    private fun buildPharmacyItems(
        pharmacies: List<PickupPoint>,
        intervals: List<PickupInfo>?
    ): PickupLoadState.Success {
        // A null intervals list gives an empty map, so the filter below keeps no points and the
        // item list is empty.
        val infoMap = intervals?.associateBy { it.id } ?: emptyMap()
        val filtered = pharmacies.filter { it.id in infoMap.keys }
        val items = filtered.map { pharmacy ->
            val availability = infoMap[pharmacy.id]?.let { buildAvailability(it) }
            var errorReason: String? = null
            val info = infoMap[pharmacy.id]
            if (info != null) {
                // A null or blank reason leaves errorMessage null; any other text is passed
                // through unchanged.
                val unavailable = info.unavailableReason?.takeIf { text ->
                    text.isNotBlank()
                }
                if (unavailable != null) {
                    errorReason = unavailable
                }
            }
            PickupPointItemState(
                point = pharmacy,
                offersState = availability,
                errorMessage = errorReason
            )
        }
        // A null, zero or negative limit becomes null; for example 0 gives null and 3 stays 3.
        val validLimit = limit?.takeIf { it > 0 }
        return PickupLoadState.Success(items, validLimit)
    }

    private fun buildAvailability(pickupInfo: PickupInfo): Availability {
        val cartAmount = availableCartInteractor.getTotalCount()
        val cartItems = availableCartInteractor.getSelectableItems()
        val splitted = splitItemsByPickup(items = cartItems, pickupInfo = pickupInfo)
        // Sums the amounts of the items split away from this point, the second part of the pair.
        // For example, a cart of 5 with 2 split off gives totalAmount 3 and PartiallyAvailable
        // with availableAmount 3.
        val splitOffAmount = splitted.second.fold(0) { acc, item -> acc + item.amount }
        // A null item list counts as having no MDLP items.
        val hasMdlp = cartItems?.any { item ->
            item.isMdlp
        } ?: false
        val totalAmount = cartAmount - splitOffAmount
        val isAvailable = pickupInfo.isUnavailablePharm.not()
        // The zero branch is checked first, so an empty cart (cartAmount of 0) is reported as Empty,
        // never as Available.
        return when (totalAmount) {
            0 -> Availability.Empty(mdlpItemInCart = hasMdlp)
            // This branch matches only when nothing was split off, so the whole cart is available
            // at this point.
            cartAmount -> Availability.Available(
                cartAmount = cartAmount,
                isPickupAvailable = isAvailable,
                inOneHour = pickupInfo.inOneHour
            )

            else -> Availability.PartiallyAvailable(
                isPickupAvailable = isAvailable,
                cartAmount = cartAmount,
                availableAmount = totalAmount
            )
        }
    }

    fun onOtherPharmaciesClicked() {
        // Unlike the viewed event, this call passes no tracker restriction.
        analytics.trackCategoryEvent(
            category = "favorites_pharmacies",
            args = arrayOf(ParamPair("other_pharmacies_button_clicked")),
            isImmediate = true
        )
        // The analytics event is sent first, then Idle is emitted inside a coroutine because emit
        // suspends.
        viewModelScope.launch {
            eventBuffer.emit(EventWrapper(PickupState.Idle))
        }
    }

    fun onPharmacySelected(id: Int) {
        viewModelScope.launch {
            // Forwards the chosen point's id as a one-off event; the state flow is left unchanged.
            eventBuffer.emit(EventWrapper(PickupState.PickupSelected(id)))
        }
    }
}
