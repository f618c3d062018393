/*
 * Drives the delivery-interval calendar from three inputs: the cart, its calculation result and a
 * refresh bus. mapLatest cancels an unfinished load when newer inputs arrive. The pipeline and
 * onEvent share the loaded intervals and the selected id. A selection is written into the cart and
 * followed by a recalculation. The cart comparator looks only at delivery method and delivery, so
 * changing intervalId alone does not restart the pipeline.
 */
package cart.delivery.intervals

import calendar.CalendarEvent
import app.calendar.model.CalendarState
import app.calendar.model.markSelected
import app.calendar.model.toCalendarState
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartUpdateReason
import app.flow4.CartRefreshBus
import app.delivery.model.DeliveryIntervalsModel
import app.delivery.model.DeliveryMethodType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class IntervalsViewModel(
    private val commonInteractor: CartCommonInteractor,
    private val getIntervalsUseCase: CartSyncStore,
    cartRefreshBus: CartRefreshBus,
) : CartBasketView {
    
    /**
     * Starts hidden, so the calendar stays invisible until a load produces days with intervals.
     */
    private val _uiState = MutableStateFlow<CalendarState>(CalendarState.Hidden)
    override val uiState: StateFlow<CalendarState> = _uiState.asStateFlow()
    
    /**
     * Holds the last loaded intervals so that DateSelected can rebuild the calendar for another
     * day without loading again.
     */
    private var loadedIntervals: DeliveryIntervalsModel? = null
    /**
     * Stays null until the first successful load, then keeps the chosen interval across reloads
     * while that interval is still offered.
     */
    private var selectedIntervalId: String? = null
    
    /**
     * Compared with equals, so a first bus value of 0L counts as not new. The load is still forced
     * then, because the state is Hidden.
     */
    private var lastRequestId: Any? = 0L
    
    init {
        // combine waits until each of the three flows has emitted. The stateIn at the end starts
        // collection in scope at once. Its values are Unit, and the real output goes through
        // _uiState.
        combine(
            commonInteractor.cartState.distinctUntilChanged { a, b ->
                a.deliveryMethodType == b.deliveryMethodType && a.delivery == b.delivery
            },
            commonInteractor.cartResultFlow.distinctUntilChanged { a, b -> a.cartResult == b.cartResult },
            cartRefreshBus.updates,
        ) { cart, calc, requestId -> Triple(cart, calc, requestId) }
            .distinctUntilChanged()
            .mapLatest { (cart, calc, requestId) ->
                if (cart.deliveryMethodType == DeliveryMethodType.PICKUP ||
                    !commonInteractor.isIntervalsAvailable()
                ) {
                    // Pickup or unavailable intervals hide the calendar and skip loading.
                    _uiState.value = CalendarState.Hidden
                    return@mapLatest
                }
                // A delivery with no data, or a cart with zero or fewer items, hides the calendar.
                if (cart.delivery.isEmpty || calc.cartResult.cartItemCount <= 0) {
                    _uiState.value = CalendarState.Hidden
                    return@mapLatest
                }
                
                val isNewRequestId = lastRequestId != requestId
                lastRequestId = requestId
                
                // Reload unless the same request is already shown
                val shouldForceRefresh = isNewRequestId || _uiState.value is CalendarState.Hidden
                // The result may be null, and the check below handles that by hiding the calendar.
                val intervals = getIntervalsUseCase.invokeWith(
                    id = cart.delivery,
                    forceRefresh = shouldForceRefresh
                )
                
                // Stored before validation, so an empty or null result replaces older intervals.
                // DateSelected then returns early because the state is Hidden.
                loadedIntervals = intervals
                
                // Days must be non-empty and the first day must hold at least one interval.
                if (loadedIntervals != null && loadedIntervals?.days.isNullOrEmpty().not() &&
                    loadedIntervals!!.days[0].intervals.isNotEmpty()
                ) {
                    val firstIntervalId = loadedIntervals!!.days[0].intervals[0].id
                    // An earlier choice that is still offered is kept; otherwise the first
                    // interval is selected and pushed to the cart.
                    val keptId = selectedIntervalId?.takeIf { id ->
                        loadedIntervals!!.days.any { day -> day.intervals.any { it.id == id } }
                    }
                    // Example: a kept id "b" wins over the first interval "a", and with no kept id
                    // the choice falls back to "a".
                    val intervalId = keptId ?: firstIntervalId
                    // Pushes to the cart only when the choice changes, so a reload with the same
                    // selection does not trigger another recalculation.
                    if (intervalId != selectedIntervalId) {
                        selectedIntervalId = intervalId
                        selectInterval(intervalId)
                    }
                    
                    // The day that holds the selected interval is shown, with that interval marked.
                    val selectedDate = loadedIntervals!!.days.first { day -> day.intervals.any { it.id == intervalId } }.date
                    _uiState.value = loadedIntervals!!.toCalendarState(selectedDate, intervalId)
                } else {
                    _uiState.value = CalendarState.Hidden
                }
            }.stateIn(scope, SharingStarted.Eagerly, CalendarState.Hidden)
    }
    
    private fun selectInterval(intervalId: String) {
        scope.launch {
            // The recalculation uses a copy built from this snapshot, while updateCart applies the
            // same intervalId to the stored cart.
            val currentCart = commonInteractor.cartState.value
            val updatedCart = currentCart.copy(intervalId = intervalId)
            
            commonInteractor.updateCart { it.copy(intervalId = intervalId) }
            
            commonInteractor.recalculate(
                updatedCart,
                CartUpdateReason.INTERVAL_SELECTED,
            )
        }
    }
    
    override fun onEvent(event: CalendarEvent) {
        when (event) {
            is CalendarEvent.DateSelected -> {
                // Date taps are ignored while the calendar is hidden or not in the Intervals
                // state.
                if (_uiState.value !is CalendarState.Intervals) return
                val intervals = loadedIntervals ?: return
                
                // The stored selected id is passed along, so the chosen interval stays marked when
                // it belongs to the newly shown day.
                _uiState.value = intervals.toCalendarState(event.value, selectedIntervalId)
            }
            is CalendarEvent.IntervalSelected -> {
                // Only the interval marks change; the dates list is reused unchanged.
                val currentState = _uiState.value as? CalendarState.Intervals ?: return
                selectedIntervalId = event.value
                
                _uiState.value = CalendarState.Intervals(
                    dates = currentState.dates,
                    intervals = currentState.intervals.markSelected(event.value),
                )
                
                // The pipeline skips the toCalendarState call made here because the UI state has
                // already been updated above, and cart changes that touch only intervalId do not
                // restart it.
                selectInterval(event.value)
            }
        }
    }

    /**
     * Adds no cleanup of its own and only delegates to the parent.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
