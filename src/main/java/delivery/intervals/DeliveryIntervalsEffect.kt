package delivery.intervals

import app.delivery3.DeliveryIntervalsResult

/** What the delivery-interval model hands back to its screen, once each. */
sealed interface DeliveryIntervalsEffect {
    /** Hand the result back and close. */
    data class Finish(val result: DeliveryIntervalsResult) : DeliveryIntervalsEffect
    data object Close : DeliveryIntervalsEffect
    /** Hand the result back and stay. */
    data class Publish(val result: DeliveryIntervalsResult) : DeliveryIntervalsEffect
    data object OpenPickup : DeliveryIntervalsEffect
}
