/*
 * Pairs each page with a title string; unlike DeliveryAddressPage, it also has OTHER.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class AddressPage(val title: String) {
    CHECKOUT("Checkout"),
    START_PAGE("Start Page"),
    MAIN("Main"),
    CART("Cart"),
    OTHER("Other"),
    LISTING("Listing"),
    SEARCH("Search")
}
