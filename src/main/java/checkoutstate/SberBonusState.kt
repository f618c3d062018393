package checkoutstate

/** Whether the customer spends the loyalty bonuses (BranoNex) on this order: the checkout's bonus switch. */
data class SberBonusState(
    val checked: Boolean = false,
) {
    fun isAllowed(): Boolean = checked
}
