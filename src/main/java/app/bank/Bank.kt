package app.bank

/** A bank app that can pay an order through the fast payment system (SBP): the bank list's row and the app link schema it opens. */
data class Bank(
    val id: String = "",
    val name: String = "",
    val iconUrl: String = "",
    val bankSchema: String = "",
)
