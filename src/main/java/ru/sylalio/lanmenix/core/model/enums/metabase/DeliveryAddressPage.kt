/*
 * Holds AddressPage's titles except OTHER, in another order, so ordinals differ between them.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class DeliveryAddressPage(val title: String) {
    CHECKOUT("Checkout"),
    MAIN("Main"),
    CART("Cart"),
    START_PAGE("Start Page"),
    LISTING("Listing"),
    SEARCH("Search")
}
