// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics.ecommerce

/** What happened ([type]) and to what ([subject]: a product, cart item or order). */
class ECommerceEvent private constructor(val type: String, val subject: Any, val context: Any?) {
    companion object {
        @JvmStatic
        fun showProductCardEvent(product: ECommerceProduct, screen: ECommerceScreen) =
            ECommerceEvent("show_product_card", product, screen)

        @JvmStatic
        fun showProductDetailsEvent(product: ECommerceProduct, referrer: ECommerceReferrer?) =
            ECommerceEvent("show_product_details", product, referrer)

        @JvmStatic
        fun addCartItemEvent(item: ECommerceCartItem) = ECommerceEvent("add_cart_item", item, null)

        @JvmStatic
        fun removeCartItemEvent(item: ECommerceCartItem) = ECommerceEvent("remove_cart_item", item, null)

        @JvmStatic
        fun beginCheckoutEvent(order: ECommerceOrder) = ECommerceEvent("begin_checkout", order, null)

        @JvmStatic
        fun purchaseEvent(order: ECommerceOrder) = ECommerceEvent("purchase", order, null)
    }
}
