/*
 * These are the events the pickup-point map screen handles. The interface is sealed, so a when
 * over these intents must cover every case.
 */
package app.pickup.points2

import delivery.model.PickupInfo
import delivery.model.PickupPoint
import navigation.CheckoutNavigator2

sealed interface MapIntent {
        data class PrepareInitialStates(val sourceMode: CheckoutNavigator2.CheckoutEntryPoint) : MapIntent
        data class ShowPointDetailsClick(val point: PickupPoint) : MapIntent
        data class TakeAwayFromHereButtonClick(
            val point: PickupPoint,
            val info: PickupInfo?,
        ) : MapIntent
    }
