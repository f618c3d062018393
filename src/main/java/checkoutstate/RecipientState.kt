package checkoutstate

/** The checkout's recipient block: whether another person receives the order, and their name and phone. */
data class RecipientState(
    val isAnotherRecipient: Boolean = false,
    val name: String = "",
    val phone: String = "",
)
