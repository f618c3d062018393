package ui.offer

import app.ui2.ButtonColors

/**
 * Sealed, so a `when` over the state can cover Active and NotAvailable exhaustively without an
 * else branch.
 */
sealed class AddToCartButtonState(
    private val basePrice: Double,
    private val baseOldPrice: Double,
    private val baseTooltipNotification: String = "",
    private val baseNeedToShowButton: Boolean = true
)  {

    /**
     * Each subclass supplies these four values through its own constructor, so callers can read
     * them without checking the subtype.
     */
    abstract val needToShowButton: Boolean
    abstract val oldPrice: Double
    abstract val price: Double
    abstract val tooltipNotification: String

    /**
     * Carries amount and limit counts; the button type defaults to ADD_TO_CART and the colour to
     * Primary.
     */
    data class Active(
        override val price: Double,
        override val oldPrice: Double,
        val amount: Int,
        private val minBuyAmount: Int,
        val maxAmount: Int,
        val availableCount: Int,
        val buttonType: CartAction = CartAction.ADD_TO_CART,
        override val tooltipNotification: String = "",
        override val needToShowButton: Boolean = true,
        val addToCartButtonColorType: ButtonColors = ButtonColors.Primary()
    ) : AddToCartButtonState(price, oldPrice)

    /**
     * Has no amount or limits, only the isChecked flag beside the shared display values.
     */
    data class NotAvailable(
        val isChecked: Boolean,
        override val price: Double,
        override val oldPrice: Double,
        override val tooltipNotification: String = "",
        override val needToShowButton: Boolean = true
    ) : AddToCartButtonState(price, oldPrice, tooltipNotification)
}
