/*
 * Snapshot of the cart: its items plus loyalty results, bonus earn and withdraw figures, an
 * installment flag, checkout legal text and links, and a delivery price.
 */
package app.cart.model

import app.promo2.BonusEarnWithdraw

/**
 * Only cartItems is required; every other field defaults to empty, false or null.
 */
data class CartState(
    val cartItems: List<CartItem>,
    val loyaltyStatus: List<LoyaltyStatus> = emptyList(),
    val bonusEarnWithdraw: BonusEarnWithdraw? = null,
    val isCartInstallmentAvailable: Boolean = false,
    val checkoutLegalInfo: String = "",
    val checkoutLegalLinks: List<String> = emptyList(),
    val deliveryPrice: Int? = null,
) {
    /**
     * Prints every field under the label CartStateRepo.
     */
    override fun toString(): String {
        return "CartStateRepo(" +
            "cartItems=$cartItems," +
            " loyaltyStatus=$loyaltyStatus," +
            " bonusEarnWithdraw=$bonusEarnWithdraw," +
            " isCartInstallmentAvailable=$isCartInstallmentAvailable," +
            " checkoutLegalInfo=$checkoutLegalInfo," +
            " checkoutLegalLinks=$checkoutLegalLinks," +
            " deliveryPrice=$deliveryPrice)"
    }
}
