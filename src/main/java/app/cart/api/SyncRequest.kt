package app.cart.api

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * The cart lines to send to the cart server in one sync (v4 cart: each line's cart id, offer,
 * quantity and whether it is put off); app.mapper5.UpdatedCartItemsRequestMapper turns it into the
 * request body.
 */
data class SyncRequest(val items: List<Item>) : RepoModel {
    data class Item(val id: String?, val offerId: String?, val quantity: Int, val delay: Boolean)
}
