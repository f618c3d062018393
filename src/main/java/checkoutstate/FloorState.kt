package checkoutstate

/** The floor entry of the delivery form; -1 while none is chosen. */
data class FloorState(
    val isEnabled: Boolean = false,
    val floor: Int = -1,
)
