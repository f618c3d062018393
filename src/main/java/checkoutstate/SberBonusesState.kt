package checkoutstate

/** The bank bonuses the customer spends on this order: whether to use them and how many. */
data class SberBonusesState(
    val useBonuses: Boolean = false,
    val amount: Double = 0.0,
)
