/*
 * Reads the discount code from the order cache; with save set, it passes a copy of the cache
 * lacking that key to both repository setters, still returning the code read beforehand.
 */
package app.cart.promo2

import app.checkout2.OrderRepository
import app.obmedor.withoutKey

class DiscountStorage(private val orderRepository: OrderRepository) {

    private fun saveDiscount() {
        val cache = orderRepository.orderCache
        val newCache = cache.withoutKey("discount")
        orderRepository.setPromoCodesDefault(newCache)
        orderRepository.setOrderFlags(newCache)
    }

    fun getDiscount(save: Boolean): String? {
        val promoCode = orderRepository.orderCache["discount"]
        if (promoCode == null) return null

        if (save) saveDiscount()

        return promoCode
    }
}
