/*
 * Bundles cart items, the promocode and the price summary into one repo model.
 */
package cart.model

import app.cart.api.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartRepo(
    val cartItems: List<CartItemRepo>,
    val promocode: CartPromocodeRepo,
    val summary: CartSummaryRepo
) : RepoModel
