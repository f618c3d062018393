/*
 * Models the states of a pickup point view; each state exposes the same properties through the
 * base class.
 */
package app.pickup

import app.availability.Availability
import java.time.LocalDateTime
import app.pickup4.TakeAwayText
import app.pickup4.UnavailableReason

sealed class PickupPointState(
    open val mainInfo: PickupPointMainInfo = PickupPointMainInfo(),
    open val offersStatus: Availability? = null,
    open val unavailableReason: UnavailableReason? = null,
    open val takeAwayText: TakeAwayText? = null,
    open val takeUntil: LocalDateTime? = null,
    open val isAvailable: Boolean = false,
) {
    /**
     * Keeps all base defaults: empty main info, null values and isAvailable false.
     */
    data object Idle : PickupPointState()

    /**
     * Overrides all six properties, so reads return these values even though only two reach the
     * base constructor.
     */
    data class PickupPointMainInfoForCart(
        override val isAvailable: Boolean,
        override val offersStatus: Availability?,
        override val mainInfo: PickupPointMainInfo,
        override val unavailableReason: UnavailableReason?,
        override val takeAwayText: TakeAwayText?,
        override val takeUntil: LocalDateTime?,
    ) : PickupPointState(
        mainInfo = mainInfo,
        isAvailable = isAvailable
    )

    /**
     * Only mainInfo is overridden, so isAvailable reads false and the other properties read null.
     */
    data class PickupPointMainInfoForMap(
        override val mainInfo: PickupPointMainInfo
    ) : PickupPointState(mainInfo = mainInfo)

}
