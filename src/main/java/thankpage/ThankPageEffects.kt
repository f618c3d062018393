package thankpage

import app.checkout.thanks.ThankCartOfferData
import app.checkout.thanks.ThankPageEffect

/** The cart tab, from the page's cart informer (the items still in the cart). */
data class OpenCart(val items: List<ThankCartOfferData> = emptyList()) : ThankPageEffect

/** A product card (ShowCatalogCommand), by offer id. */
data class OpenCatalogue(val id: Int) : ThankPageEffect

/** A catalogue category, by id. */
data class OpenCategory(val id: Int) : ThankPageEffect

/** The order's card in the profile, by order id. */
data class OpenOrder(val id: Int) : ThankPageEffect

/** Help with paying the order, by order id. */
data class OpenPayment(val orderId: Int) : ThankPageEffect

/** The profile's order history. */
data object OpenProfileHistory : ThankPageEffect

/** The order history after subscribing to the order's regular delivery. */
data class OpenProfileOrders(val id: Int) : ThankPageEffect
