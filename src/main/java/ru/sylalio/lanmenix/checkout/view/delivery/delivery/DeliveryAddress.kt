/*
 * Models the three ways an address can appear: hidden, shown read-only, or shown and editable.
 * Each variant passes its own values up to the base constructor, which keeps its copies private.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

/**
 * Существуют 3 варианта указания адреса:
 *  - Адрес скрыт.
 *  - Адрес показан, но его нельзя редактировать.
 *  - Адрес показан, можно отредактировать.
 */
sealed class DeliveryAddress(
    private val address: String,
    private val extraAddress: String,
    open val comment: String,
) {

    data object DeliveryAddressHidden : DeliveryAddress("", "", "") {
        override fun toString(): String {
            return "Hidden"
        }
    }

    /**
     * Unlike the filled variant, the comment may be omitted here.
     */
    data class DeliveryAddressDisabled(
        val address: String,
        val extraAddress: String,
        override val comment: String = "",
    ) : DeliveryAddress(address, extraAddress, comment)

    data class DeliveryAddressFilled(
        val address: String,
        val extraAddress: String,
        override val comment: String,
    ) : DeliveryAddress(
        address, extraAddress,
        comment
    )
}
