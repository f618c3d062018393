package delivery.info

import ru.sylalio.lanmenix.delivery.map.info.DeliveryScreenState

/**
 * Starts in the Loading screen state with an empty address until data arrives.
 */
data class DeliveryInfoState(
    val address: String = "",
    val viewState: DeliveryScreenState = DeliveryScreenState.Loading
)
