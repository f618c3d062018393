package cart.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Bundles items, promocode state and totals for one cart snapshot.
 */
data class CartRepo(
    val cartItems: List<CartItemRepo>,
    val promocode: CartPromocodeRepo,
    val summary: CartSummaryRepo
) : RepoModel
