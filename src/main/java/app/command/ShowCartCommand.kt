/*
 * Parses the deep link's query once, when the object is built, into cart items, promo code, UTM
 * source and delivery tab; isPromoValid then checks the stored code and source.
 */
package app.command

import app.router.DeepLink
import app.router.decodeParams

data class ShowCartCommand(
    val deepLink: DeepLink,
) : Command2 {

    private val items: String
    val promoCode: String
    private val utmSource: String
    private val selectedDeliveryTypeTab: Int?

    init {
        // Item ids each count once; without ids the encoded cart parameter supplies the quantities.
        val ids = deepLink.query.all("id").filter { it.isNotEmpty() }
        val quantities = if (ids.isNotEmpty()) ids.associateWith { 1 } else deepLink.query.firstOf("items", "cart")
            ?.let {
                // Cart entries whose value is not an integer are dropped, and a null from
                // decodeParams leaves quantities null.
                it.decodeParams()?.filterValues { it.toIntOrNull() != null }?.mapValues { it.value.toInt() }
            }
        // Stores the map's toString form; for example, ids a and b give {a=1, b=1}, and no cart
        // data gives an empty string.
        items = quantities?.toString() ?: ""
        promoCode = deepLink.param("promo_code") ?: ""
        utmSource = deepLink.param("utm_source") ?: ""
        selectedDeliveryTypeTab = deepLink.param("selected_delivery_type_tab")?.toIntOrNull()
    }

    val isPromoValid: Boolean
        get() = !promoCode.isBlank() && utmSource != "mobweb"
}
