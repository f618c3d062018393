/*
 * A sealed hierarchy, so a when over it can be exhaustive; cases without fields are singletons,
 * while the others carry a location defaulting to android or app, plus price or search details.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

sealed class EventSource {
    data object Other : EventSource()
    data object Catalogue : EventSource()
    /**
     * A plain class, not a data class: two instances with the same location are not equal, and
     * toString shows no fields.
     */
    class CartBlockSpecial(val location: String = "android",) : EventSource()
    class CartBlockChoice(val location: String = "android",) : EventSource()
    class CartNonItem(val location: String = "android",) : EventSource()
    /**
     * A plain object rather than a data object, so its toString is the class name with a hash, not
     * just the name.
     */
    object CartRenrinoList : EventSource()
    object CartRenrinoDetails : EventSource()
    class ProductOfferMain(val price: Double, val location: String = "app") : EventSource()
    class ProductOfferBlockFormRelease(val location: String = "app") : EventSource()
    class ProductOfferBlockBundle(val location: String = "app") : EventSource()
    /**
     * A data class, so instances with equal price compare equal; price defaults to 0.0.
     */
    data class ProductOfferVMT(val price: Double = 0.0) : EventSource()

    /**
     * bdui_screen
     */
    data object Bdui : EventSource()

    data object Cart : EventSource()

    /**
     * screen: (search)
     * searchQuery: (за чем искали)
     * searchPosition: (позиция на которую перешли)
     */
    class ScreenSearch(val searchQuery: String, val searchPosition: Int): EventSource()

    /**
     * String constants whose names echo the cases; the sealed cases themselves do not reference
     * them.
     */
    companion object {
        const val TITLE_OTHER = "other"
        const val TITLE_CATALOGUE = "catalogue"
        const val TITLE_CART_BLOCK_SPECIAL = "Cart block special"
        const val TITLE_CART_CLOCK_CHOICE = "Cart block choi\u0441e"
        const val TITLE_CART_NON_ITEM = "Cart_non_item"
        const val TITLE_CART_RENRINO_LIST = "Renrino Item Block Show"
        const val TITLE_CART_RENRINO_DETAILS = "Block Mini Product"
        const val TITLE_PRODUCT_OFFER_MAIN = "Product offer main"
        const val TITLE_PRODUCT_OFFER_BLOCK_BUNDLE = "Product offer block bundle"
        const val TITLE_PRODUCT_OFFER_BLOCK_FROM_RELEASE = "Product offer block form release"
        const val TITLE_PRODUCT_OFFER_VMT = "Product offer vmt"
        const val TITLE_SCREEN_SEARCH = "search"
        const val TITLE_BDUI = "bdui_screen"
        const val TITLE_CART = "cart"
    }
}
