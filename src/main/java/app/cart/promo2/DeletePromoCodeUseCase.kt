/*
 * Deletes the cart's promo code and returns true only when the repository yields a non-null value.
 */
package app.cart.promo2

import app.cart.mvp.MvpCartRepository

class DeletePromoCodeUseCase(private val cartRepository: MvpCartRepository) {

    suspend fun hasPromoCode(): Boolean {
        return cartRepository.deletePromoCode().getOrNull() != null
    }
}
