/*
 * Drives the delivery-interval picker: it decodes the address passed as JSON, decides up front
 * whether intervals may be shown, loads them on the ExtraIntervalRequested action and groups them
 * by day of year. An interval serialized into extraSelectedInterval is preselected on the first
 * load when its day is among the loaded days; otherwise the first day is chosen with no interval.
 * The state is collected for the lifetime of scope and each collected state is reported to
 * analytics. Actions end in Close, or in Finish carrying the JSON-encoded address and interval,
 * while a load with no intervals emits Publish with an address-only result.
 */
package app.delivery2

import app.user.model.SavedAddress
import app.delivery4.DeliveryAnalytics
import app.delivery4.daysFromToday
import cart.offers.AvcInteractor
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.DeliveryRepository
import delivery.model.DeliveryIntervals
import delivery.model.Interval
import app.delivery3.DeliveryIntervalsResult
import app.delivery3.DisableReason
import delivery.intervals.DaySelection
import delivery.intervals.DeliveryIntervalsAction
import delivery.intervals.DeliveryIntervalsEffect
import delivery.intervals.DeliveryIntervalsState
import delivery.intervals.IntervalsDisableState
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import events.ScreenEvent
import logging.Logger
import app.mvi.StateViewModel
import app.pelsara.PharmacyPreferences
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/**
 * The starting state carries only the cart total read once at construction, and no step here
 * updates cartPrice afterwards, so getPrice always compares against that value.
 */
class DeliveryIntervalsViewModel(
    private val address: String,
    private val extraSelectedInterval: String,
    private val repoDelivery: DeliveryRepository,
    private val avcInteractor: AvcInteractor,
    private val intervalsInteractor: DeliveryIntervalSource,
    private val json: Json,
    private val logger: Logger,
    private val analytics: DeliveryAnalytics,
    private val repoEr: PharmacyPreferences,
) : StateViewModel<DeliveryIntervalsState, DeliveryIntervalsAction, DeliveryIntervalsEffect>(
    DeliveryIntervalsState(cartPrice = avcInteractor.getTotalPrice())
) {

    /**
     * Set by the first selectInitialInterval call that decodes extraSelectedInterval, so the
     * passed interval is applied at most once; later loads keep the current selection instead.
     */
    private var extraIntervalRequested = false
    /**
     * Keeps the selection event for the preselected interval from being tracked again when
     * intervals are reloaded.
     */
    private var analyticsSent = false

    /**
     * Decoded on first use and then cached; init and loadIntervals both avoid reaching it for a
     * blank address.
     */
    private val selectedDelivery: Lazy<SavedAddress> = lazy {
        json.decodeFromString<SavedAddress>(address)
    }

    /**
     * The availability check runs only when the address is not blank, so a blank string is never
     * decoded after the empty result has been emitted.
     */
    init {
        // Runs before the address is checked, so the repository is cleared even for a blank
        // address.
        repoDelivery.clear()
        if (address.isBlank()) {
            emitValue(DeliveryIntervalsEffect.Finish(DeliveryIntervalsResult.EMPTY))
        } else {
            updateState {
                copy(intervalsDisabled = checkAvailability(getDelivery()))
            }
        }
        // Collects for as long as scope is active, so every state the collector receives, not only
        // the initial one, goes to trackIntervalsExpanded.
        scope.launch {
            state.collect { state ->
                analytics.trackIntervalsExpanded(state.uniqueIntervals)
            }
        }
        logger.log(ScreenEvent("DeliveryIntervals"))
    }

    private fun getDelivery(): SavedAddress = selectedDelivery.value

    private fun getPrice(interval: Interval): Double {
        // An interval becomes free once the cart reaches its threshold: with cartPrice 1500,
        // freeFrom 2000 and price 199 this returns 199, and at cartPrice 2000 it returns 0.0.
        return if (currentState().cartPrice < interval.freeFrom) {
            interval.price
        } else {
            0.0
        }
    }

    // Compares the interval's effective price with the prices of the given intervals.
    private fun priceCategory(interval: Interval, intervals: List<Interval>): String {
        // List minus removes only the first element equal to the interval, so an equal duplicate
        // elsewhere still counts, and an interval not in the list removes nothing.
        val intervalPrices = (intervals - interval).map(::getPrice)
        val currentPrice = getPrice(interval)
        // Order matters: equal prices also pass the >= and <= checks, so oneprice is tested first,
        // and with no other intervals all() is true, giving oneprice for a paid interval. Example:
        // others [199, 299] with current 199 gives cheapest; others [199, 199] with current 299
        // gives expensive.
        return when {
            currentPrice == 0.0 -> "free"
            intervalPrices.all { it == currentPrice } -> "oneprice"
            intervalPrices.all { it >= currentPrice } -> "cheapest"
            intervalPrices.all { it <= currentPrice } -> "expensive"
            else -> "other"
        }
    }

    private fun checkAvailability(delivery: SavedAddress): IntervalsDisableState {
        // Reasons are checked in a fixed order and the first match wins, so an out-of-zone address
        // reports ADDRESS_OUT_OF_ZONE even when later checks would also fail.
        when {
            !delivery.inDeliveryZone -> {
                return IntervalsDisableState(
                    isVisible = true,
                    reason = DisableReason.ADDRESS_OUT_OF_ZONE
                )
            }

            !delivery.erMoDeliveryEnabled -> {
                return IntervalsDisableState(
                    isVisible = true,
                    reason = DisableReason.ER_MO_WRONG_REGION
                )
            }

            avcInteractor.hasEmiasItem() && !repoEr.isMoscowAddress(delivery) -> {
                return IntervalsDisableState(
                    isVisible = true,
                    reason = DisableReason.ER_ONLY_IN_MOSCOW
                )
            }

            else -> return IntervalsDisableState(isVisible = false)
        }
    }

    private fun selectInitialInterval() {

        val extraIntervalSerialized = extraSelectedInterval
        // Only the first call with a non-blank argument decodes it; an interval without a start
        // time is dropped by takeIf and becomes null.
        val extraInterval = if (extraIntervalSerialized.isNotBlank() && !extraIntervalRequested) {
            extraIntervalRequested = true
            json.decodeFromString<Interval>(extraSelectedInterval)
                .takeIf(Interval::hasFrom)
        } else {
            currentState().selectedInterval
        }

        // -1 means no day, used when there is no interval or it has no start time.
        val selectedDay: Int = extraInterval?.from?.dayOfYear
            ?: -1

        // Relies on intervalsByDate, which onIntervalsLoaded sets just before calling here; a
        // passed interval whose day is not among the loaded days is ignored.
        val hasSelectedDay = extraInterval != null && currentState().intervalsByDate!!.containsKey(selectedDay)

        if (hasSelectedDay) {
            updateState {
                copy(
                    selectedDay = DaySelection(selectedDay, false),
                    selectedInterval = extraInterval,
                )
            }

            if (!analyticsSent) {
                analyticsSent = true
                // loadIntervals stored the response before onIntervalsLoaded ran, so interval is
                // non-null here.
                val intervals = currentState().interval!!.intervals
                val priceCategory = priceCategory(extraInterval!!, intervals)
                analytics.trackIntervalSelected(
                    interval = extraInterval,
                    intervals = intervals,
                    intervalAnalyticsFeature = priceCategory,
                    currentDayOfYear = currentState().selectedDay!!.dayInYear,
                )
            }
        } else {
            // Falls back to the first day key, which is the earliest-appearing day because groupBy
            // keeps encounter order, or -1 for an empty map; any earlier interval is cleared.
            updateState {
                copy(
                    selectedDay = DaySelection(
                        currentState().intervalsByDate!!.keys.firstOrNull() ?: -1,
                        false
                    ),
                    selectedInterval = null,
                )
            }
        }
    }

    private fun loadIntervals() {
        // Nothing is requested for a blank address (the screen is finishing with the empty
        // result) or while a disable reason is shown, and the loading flag stays untouched.
        if (address.isBlank() || currentState().intervalsDisabled!!.isVisible) {
            return
        }

        // intervalsDisabled was set in init for every non-blank address, so the assertion above
        // holds; the loading flag raised here is cleared by onIntervalsLoaded or
        // handleNoIntervals.
        updateState {
            copy(isLoading = true)
        }

        scope.launch {
            val delivery = getDelivery()

            // Success stores the response and hands it on, Failure goes to the no-intervals path,
            // and any other result leaves the state untouched, isLoading included.
            when (val result = intervalsInteractor.getPickupDatesForDate(delivery)) {
                is Success -> {
                    updateState {
                        copy(interval = result.value)
                    }
                    onIntervalsLoaded(delivery, result.value)
                }

                is Failure -> handleNoIntervals(delivery)
                else -> Unit
            }
        }
    }

    private fun onIntervalsLoaded(
        delivery: SavedAddress,
        intervals: DeliveryIntervals?
    ) {
        // Loading and empty flags are cleared before branching; handleNoIntervals then sets the
        // empty state again if needed.
        updateState {
            copy(isLoading = false, isEmptyState = false, isButtonVisible = true)
        }
        // A null payload and an empty list are handled alike.
        if (intervals == null || intervals.intervals.isEmpty()) {
            handleNoIntervals(delivery)
        } else {
            analytics.trackNearestDeliveryViewed(intervals)
            updateState {
                // Every interval needs a start time here. In a non-leap year, starts on 3 March at
                // 10:00 and 14:00 and on 4 March at 10:00 give keys 62 (two intervals) and 63.
                copy(intervalsByDate = intervals.intervals.groupBy { it.from!!.dayOfYear })
            }
            selectInitialInterval()
        }
    }

    /**
     * Passes true for the day flag where selectInitialInterval passes false, and clears the
     * interval since it belonged to the previously shown day.
     */
    private fun selectDate(selectedDate: LocalDateTime) {
        updateState {
            copy(
                selectedDay = DaySelection(selectedDate.dayOfYear, true),
                selectedInterval = null,
            )
        }
        analytics.trackChooseIntervalDates()
    }

    /**
     * Unlike the preselection, every tap is tracked, and the price category is computed against
     * the whole loaded list, not just the selected day.
     */
    private fun selectInterval(interval: Interval) {
        updateState { copy(selectedInterval = interval) }
        val intervals = currentState().interval!!.intervals
        val priceCategory = priceCategory(interval, intervals)
        analytics.trackIntervalSelected(
            interval = interval,
            intervals = intervals,
            intervalAnalyticsFeature = priceCategory,
            currentDayOfYear = currentState().selectedDay!!.dayInYear,
        )
    }

    private fun handleNoIntervals(delivery: SavedAddress) {
        // Hides the button and shows the empty state, then emits Publish with an address-only
        // result instead of finishing the screen, and logs the coordinates.
        updateState { copy(isLoading = false, isEmptyState = true, isButtonVisible = false) }
        val label = json.encodeToString(delivery)
        val result = DeliveryIntervalsResult.forAddress(label)

        emitValue(DeliveryIntervalsEffect.Publish(result))
        logger.logError(
            LogErrorType.CustomError("No intervals received for ${delivery.latitude} ${delivery.longitude}")
        )
    }

    private fun publishSelection() {
        // Without a selected interval nothing is emitted or tracked.
        val selectedInterval = currentState().selectedInterval ?: return
        val intervals = currentState().interval!!.intervals

        val firstInterval = intervals.firstOrNull()
        // Counts as fastest only when its start equals the start of the first interval in the
        // loaded list.
        val isOnTime = firstInterval?.from == selectedInterval.from
        val priceCategory = priceCategory(selectedInterval, intervals)
        // The day offset from today; a day earlier in the year than today falls in the next year.
        val selectedDay = daysFromToday(currentState().selectedDay!!.dayInYear)

        val result = DeliveryIntervalsResult(
            deliveryRequest = true,
            address = json.encodeToString(getDelivery()),
            interval = json.encodeToString(selectedInterval),
            isIntervalError = false,
            isFastestInterval = isOnTime,
            intervalPrice = priceCategory,
            dayPasses = selectedDay,
            analyticsDeliveryTime = selectedInterval.describe(),
        )

        emitValue(DeliveryIntervalsEffect.Finish(result))
        // Records whether the screen was opened with a preset interval, whether or not that
        // interval ended up selected.
        analytics.trackIntervalChosen(extraSelectedInterval.isNotBlank())
    }

    override fun handleAction(action: DeliveryIntervalsAction) {
        when (action) {
            is DeliveryIntervalsAction.DaySelected -> {
                selectDate(action.date)
            }

            DeliveryIntervalsAction.ExtraIntervalRequested -> {
                loadIntervals()
            }

            // With intervals unavailable there is nothing to confirm: the screen closes with the
            // address alone.
            DeliveryIntervalsAction.Proceed -> {
                if (currentState().intervalsDisabled.isVisible) {
                    emitValue(DeliveryIntervalsEffect.Close)
                } else {
                    publishSelection()
                }
            }

            // The screen has no separate confirm step: the interval tapped is the one chosen.
            is DeliveryIntervalsAction.IntervalSelected -> {
                selectInterval(action.interval)
                publishSelection()
            }

            DeliveryIntervalsAction.Back, DeliveryIntervalsAction.ChangeAddress -> {
                // Both actions close the screen without a result.
                emitValue(DeliveryIntervalsEffect.Close)
            }
        }
    }
}
