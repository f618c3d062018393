package pickupstatus

import java.time.LocalDateTime
import delivery.model.CounterpartyRepo

// The other version's pickup-point status model, as checkout.pricing.CartPricing builds it.

/** A pickup point's state: with the cart's availability there, or its map info only. */
sealed class PickupPointState {
    data class PickupPointForCart(
        val isWideAvailable: Boolean,
        val offersByType: Availability?,
        val pickupPointMainInfo: PickupPointMainInfo,
        val unavailableReason: UnavailableReason?,
        val showOneHourLabelOnCart: TakeAwayText?,
        val deliveryDate: LocalDateTime?,
    ) : PickupPointState()

    data class PickupPointForMap(val pickupPointMainInfo: PickupPointMainInfo) : PickupPointState()
}

/** What a pickup point card shows. */
data class PickupPointMainInfo(
    val name: String,
    val distance: String,
    val address: String,
    val metroColor: Int?,
    val timeSchedule: String,
    val isOnlineAvailable: Boolean,
    val isSberBonusesAvailable: Boolean,
    val counterparty: CounterpartyRepo,
)

/** How much of the cart a pickup point has. */
sealed class Availability {
    class Empty : Availability()
    data class Available(val totalOffers: Int, val isAvailableAllItems: Boolean, val isInOneHour: Boolean) : Availability()
    data class PartiallyAvailable(
        val isAvailableAllItems: Boolean,
        val totalOffers: Int,
        val hasTotalAvailableOffers: Int,
    ) : Availability()
}

/** When the order can be taken: within the hour, or from a date. */
sealed class TakeAwayText {
    data object Allowed : TakeAwayText()
    data class Until(val clientPickupDate: LocalDateTime?) : TakeAwayText()
}

/** Why a pickup point can't take the order. */
sealed class UnavailableReason {
    data object None : UnavailableReason()
    data class Text(val text: String) : UnavailableReason()
}
