// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics.ecommerce

class ECommerceOrder(val identifier: String, val cartItems: List<ECommerceCartItem>) {
    var payload: Map<String, String>? = null
}
