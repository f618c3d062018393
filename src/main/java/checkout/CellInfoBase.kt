package checkout

/** The order summary's item cell (CheckoutViewModel.items): the cart's item count and the number of units it shows. */
data class CellInfoBase(
    val itemsCount: Int,
    val amount: Int,
)
