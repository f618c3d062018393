/*
 * Validated name and phone, phone entry toggled off, or invalid input.
 */
package app.cart.pricing

sealed interface PhoneInput {
    data class ValidInput(val name: String, val phone: String) : PhoneInput
    data object ToggleOff : PhoneInput
    data object InvalidInput : PhoneInput
}
