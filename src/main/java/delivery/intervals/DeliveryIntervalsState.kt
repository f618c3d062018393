/*
 * Holds the delivery intervals screen state and recomputes its views on each read. These are the
 * day strip from intervalsByDate, with the day equal to selectedDay marked, and the selected day's
 * slots without duplicates, paired with the preselected interval.
 */
package delivery.intervals

import app.delivery3.DeliveryIntervalDay
import app.delivery3.DeliveryIntervalWithSelection
import app.delivery3.DeliveryIntervalsDayWithSelection
import delivery.model.DeliveryIntervals
import delivery.model.Interval

data class DeliveryIntervalsState(
    val interval: DeliveryIntervals = DeliveryIntervals(),
    val intervalsDisabled: IntervalsDisableState = IntervalsDisableState(),
    val intervalsByDate: Map<Int, List<Interval>> = emptyMap(),
    val selectedDay: DaySelection = DaySelection(),
    val selectedInterval: Interval? = null,
    val isLoading: Boolean = false,
    val isEmptyState: Boolean = false,
    val isButtonVisible: Boolean = false,
    val cartPrice: Double = -1.0,
) {

    // The day of year is taken from the first interval's start time, not from the map key.
    private val dayEntries: List<DeliveryIntervalDay>
        get() = intervalsByDate.map { (_, intervals) ->
            val time = intervals[0].from
            // An empty interval list under any key makes intervals[0] above throw.
            DeliveryIntervalDay(time, time.dayOfYear)
        }

    val dayItems: List<DeliveryIntervalsDayWithSelection>
        get() = dayEntries.map {
            DeliveryIntervalsDayWithSelection(it, selectedDay.dayInYear == it.dayInYear)
        }

    /**
     * The selected day of year is used as the map key, and slots with equal from and to keep their
     * first copy; for example 10–12, 10–12, 12–14 gives 10–12, 12–14, and an absent key gives an
     * empty list.
     */
    val uniqueIntervals: List<Interval>
        get() = intervalsByDate[selectedDay.dayInYear]
            ?.distinctBy { it.from to it.to }
            ?: emptyList()

    val intervalsUiState: DeliveryIntervalWithSelection
        get() = DeliveryIntervalWithSelection(
            intervals = uniqueIntervals,
            preSelectedInterval = selectedInterval,
        )
}
