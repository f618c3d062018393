/*
 * A cart snapshot: the item list plus loyalty, bonus, installment, legal text, legal links and
 * delivery price.
 */
package ru.sylalio.lanmenix.core.data.model

import ru.sylalio.lanmenix.core.data.model.installment.CartInstallmentRepo

/**
 * Only cartItems must be passed; the other fields default to empty, null or a default installment.
 */
data class CartStateRepo(
    val cartItems: List<CartItemRepo>,
    val loyaltyStatus: List<LoyaltyStatusRepo> = emptyList(),
    val bonusEarnWithdraw: BonusEarnWithdrawRepo? = null,
    val installment: CartInstallmentRepo = CartInstallmentRepo(),
    val checkoutLegalInfo: String = "",
    val checkoutLegalLinks: List<CheckoutLegalLinkRepo> = emptyList(),
    val deliveryPrice: Int? = null,
)
