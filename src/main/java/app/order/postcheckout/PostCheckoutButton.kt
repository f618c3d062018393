package app.order.postcheckout

/** A button of the post-checkout page: its text, colour, action and place. */
data class PostCheckoutButton(
    val text: String,
    val color: String,
    val action: String,
    val position: String,
)
