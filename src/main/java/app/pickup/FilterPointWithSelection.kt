package app.pickup

/**
 * Pairs a cart item with its checked flag; equality compares both fields.
 */
data class FilterPointWithSelection(
    val filterPoint: CartItem,
    val checked: Boolean
)
