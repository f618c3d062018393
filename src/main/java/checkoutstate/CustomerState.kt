package checkoutstate

/** The customer's contact data the order is placed under. */
data class CustomerState(
    val firstName: String = "",
    val lastName: String = "",
    val phone: String = "",
    val email: String = "",
)
