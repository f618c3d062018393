package app.command

import app.router.DeepLink2
import app.router.SerializationUtils

data class ShowCartCommand(
    val deepLink: DeepLink2,
) : Command2 {

    /**
     * All fields are read once at construction; later reads do not re-parse the link.
     */
    private val items: String
    val promoCode: String
    private val utmSource: String
    private val selectedDeliveryTypeTab: Int?

    init {
        // Item ids each count once; without ids the encoded cart parameter supplies the quantities.
        val ids = deepLink.queryParams().values("id").filter { it.isNotEmpty() }
        // Ids each map to quantity 1; otherwise the first of "items" or "cart" is decoded, keeping
        // only integer values.
        val d = if (ids.isNotEmpty()) ids.associateWith { 1 } else deepLink.queryParams().firstValue("items", "cart")
            ?.let {
                SerializationUtils.decodeParams(it)?.filterValues { it.toIntOrNull() != null }?.mapValues { it.value.toInt() }
            }
        // Stored as the map's string form, e.g. {7=2}; empty when nothing decodes.
        items = d?.toString() ?: ""
        promoCode = deepLink.queryParameter("promo_code") ?: ""
        utmSource = deepLink.queryParameter("utm_source") ?: ""
        selectedDeliveryTypeTab = deepLink.queryParameter("selected_delivery_type_tab")?.toIntOrNull()
    }

    /**
     * Blank codes and links with utm_source "mobweb" do not count as valid promos.
     */
    val isPromoValid: Boolean
        get() = !promoCode.isBlank() && utmSource != "mobweb"
}
