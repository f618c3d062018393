package promo2

/** A message of the new cart for the user: a snack or a dialog with its texts, or the empty-cart notice. */
sealed interface CartItem {
    data class Snack(val title: String, val text: String) : CartItem
    data class Dialog(val title: String, val text: String) : CartItem
    data object Empty : CartItem
}
