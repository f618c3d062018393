/*
 * Holds the cart response that kotlinx.serialization decodes, mapping each snake_case JSON key
 * onto a Kotlin property through its SerialName.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.installment.dto.CartInstallmentApi

/**
 * Every property has a default, so a response missing any key still decodes: lists become empty,
 * strings empty, and nested objects default-constructed. The two Int amounts default to null, so
 * an absent amount stays distinct from zero.
 */
@Serializable
data class CartResponseApi(
    @SerialName("cart_items")
    val cartItems: List<CartV3ItemApi> = ArrayList(),
    @SerialName("loyalty_status")
    val loyaltyStatus: List<LoyaltyStatusApi> = ArrayList(),
    @SerialName("cart_token")
    val cartToken: String = "",
    @SerialName("bonus_program")
    val bonusEarnWithdraw: BonusEarnWithdrawApi = BonusEarnWithdrawApi(),
    @SerialName("garlavik_earn")
    val garlaVikEarn: Int? = null,
    @SerialName("installment")
    val installment: CartInstallmentApi = CartInstallmentApi(),
    @SerialName("checkout_legal_info")
    val checkoutLegalInfo: String = "",
    @SerialName("checkout_legal_links")
    val checkoutLegalLinks: List<CheckoutLegalLinkApi> = ArrayList(),
    @SerialName("delivery_price")
    val deliveryPrice: Int? = null,
) : NetworkModel
