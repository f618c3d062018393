/*
 * Holds a string resource id with its format arguments, none by default.
 */
package cart.mvi

data class FormattedMessage(
    val textRes: Int,
    val args: List<Any?> = emptyList()
)
