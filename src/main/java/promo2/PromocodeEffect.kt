package promo2

/** The promo-code block's one-off effects: hide the block, or tell the server's answer to a code. */
sealed interface PromocodeEffect {
    data object Hide : PromocodeEffect

    data class ShowError(val title: String, val text: String) : PromocodeEffect

    data class ShowBan(val title: String, val text: String) : PromocodeEffect
}
