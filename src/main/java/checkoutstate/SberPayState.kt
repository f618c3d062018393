package checkoutstate

/** Whether the pay-with-bonuses option of the pay service is switched on for this order. */
data class SberPayState(
    val isEnabled: Boolean = false,
)
