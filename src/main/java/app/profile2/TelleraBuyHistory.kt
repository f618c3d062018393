/*
 * Immutable purchase-history entry holding an id, a name, an amount and an optional image string.
 */
package app.profile2

data class TelleraBuyHistory(
    val id: Int,
    val name: String,
    val amount: Int,
    val image: String?
) {
    companion object {
        private val EMPTY = TelleraBuyHistory(0, "", 0, null)
    }
}
