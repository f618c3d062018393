/*
 * Holds an untyped list of entries, empty by default.
 */
package app.offer.details

data class IsgState(
    val data: List<Any> = emptyList(),
)
