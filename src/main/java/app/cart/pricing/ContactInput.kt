/*
 * Either a validated name and email, or an invalid marker.
 */
package app.cart.pricing

sealed interface ContactInput {
    data class ValidInput(val name: String, val email: String) : ContactInput
    data object InvalidInput : ContactInput
}
