// Stand-in for the AppMetrica analytics SDK: the app's key is a placeholder the real SDK rejects (we make no key), and its threads die under Robolectric; this keeps what it is given in memory and sends nothing.
package io.appmetrica.analytics.ecommerce

import java.math.BigDecimal

class ECommerceCartItem(val product: ECommerceProduct, val revenue: ECommercePrice, val quantity: BigDecimal) {
    var referrer: ECommerceReferrer? = null
}
