/*
 * The result of an availability check: either available, or unavailable with a reason text.
 */
package app.pickup4

sealed class UnavailableReason {

    object Available : UnavailableReason()

    data class UnavailableByReason(val reason: String) : UnavailableReason()
}
