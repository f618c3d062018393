package app.cart.promo

import app.checkout2.OrderRepository
import app.obmedor.withoutKey

/**
 * Reads and clears the discount code stored in the order cache.
 */
class DiscountProvider(
    private val repoOrder: OrderRepository,
) {

    /**
     * Clears an applied discount code and resets the order promo state.
     */
    private fun applyDiscount() {
        // The same key-stripped flags feed both setters, so promo defaults and order flags stay in
        // step.
        val flags = repoOrder.getOrderCache().withoutKey("discount")
        repoOrder.setPromoCodesDefault(flags)
        repoOrder.setOrderFlags(flags)
    }

    /**
     * Retrieves the applied discount code from the cached flags.
     * If [shouldApply] is `true` and a code is present, the discount is also cleared.
     */
    fun getDiscount(shouldApply: Boolean): String? {
        // A missing key gives null, and nothing is cleared in that case even when shouldApply is
        // true.
        val discount = (repoOrder.getOrderCache() as Map<*, *>)["discount"] as String?
        if (discount != null && shouldApply) {
            applyDiscount()
        }
        return discount
    }
}
