package checkoutstate

/** Whether the pay-with-bonuses option of the pay service is switched on for this order. */
data class SberPayState(
    val isEnabled: Boolean = false,
    /** Bonus points the pay service takes off the order (the order summary subtracts them from its total). */
    val bonusPoints: Int = 0,
) {
    fun hasBonusPoints(): Boolean = bonusPoints > 0

    fun bonusPoints(): Int = bonusPoints
}
