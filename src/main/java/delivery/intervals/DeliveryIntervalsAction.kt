package delivery.intervals

import delivery.model.Interval
import java.time.LocalDateTime

/** What the delivery-interval screen asks of its model. */
sealed interface DeliveryIntervalsAction {
    data object Back : DeliveryIntervalsAction
    data class DaySelected(val date: LocalDateTime) : DeliveryIntervalsAction
    /** Load the intervals of the address (the screen asks once it is shown). */
    data object ExtraIntervalRequested : DeliveryIntervalsAction
    data class IntervalSelected(val interval: Interval) : DeliveryIntervalsAction
    data object Proceed : DeliveryIntervalsAction
    data object ChangeAddress : DeliveryIntervalsAction
}
