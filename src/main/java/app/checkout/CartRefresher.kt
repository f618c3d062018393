/*
 * Fetches a cart only when the amount differs from the previous call and otherwise returns the
 * stored one.
 */
package app.checkout

import app.promo2.Cart
import installment.datasource.DiscountProvider

class CartRefresher(private val commonInteractor: DiscountProvider) {

    private var lastAmount: Double? = null
    private var cart: Cart? = null

    suspend fun refreshCart(amount: Double): Cart {
        if(amount != lastAmount){
            lastAmount = amount
            val response = commonInteractor.fetchCart(amount).getOrNull()
            cart = response
        }

        // If the fetch failed, getOrNull left cart null, so a default Cart() is returned instead.
        return cart ?: Cart()

    }
}
