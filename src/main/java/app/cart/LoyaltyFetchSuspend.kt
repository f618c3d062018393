/*
 * Requests loyalty data through the cart's API, returning its Result unchanged.
 */
package app.cart

internal class LoyaltyFetchSuspend(
    private val cart: CartRepository2,
) {
    suspend operator fun invoke(): Result<Unit> {
        return api(cart).fetchLoyalty()
    }
}
