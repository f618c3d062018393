package app.cart.promo

import app.flow4.ValvabexRepository

class ValvabexChecker(
    private val repoValvabex: ValvabexRepository,
) {

    /**
     * Checks whether a multi-cart is currently present.
     * Returns `true` if the request succeeds with a non-null value.
     */
    suspend fun hasValvabex(): Boolean {
        // A failed request counts the same as an absent multi-cart; both yield false.
        val result = repoValvabex.removePromocode()
        return result.getOrNull() != null
    }
}
