package ru.sylalio.lanmenix.core.network.dto.cart


import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyStatusApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.cart.installment.CartInstallmentApi
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A key absent from the response takes its default, so lists, token and legal text decode empty
 * rather than failing; garlaVikEarn and deliveryPrice stay null, keeping "not sent" distinct
 * from zero.
 */
@Serializable
data class CartResponseApi(
    @SerialName("cart_items")
    val cartItems: List<CartItemApi> = arrayListOf(),
    @SerialName("loyalty_status")
    val loyaltyStatus: List<LoyaltyStatusApi> = arrayListOf(),
    @SerialName("cart_token")
    val cartToken: String = "",
    @SerialName("bonus_program")
    val bonusEarnWithdraw: BonusEarnWithdrawApi = BonusEarnWithdrawApi(),
    @SerialName("garlavik_earn")
    val garlaVikEarn: Int? = null,
    val installment: CartInstallmentApi = CartInstallmentApi(),
    @SerialName("checkout_legal_info")
    val checkoutLegalInfo: String = "",
    @SerialName("checkout_legal_links")
    val checkoutLegalLinks: List<CheckoutLegalLinkApi> = arrayListOf(),
    @SerialName("delivery_price")
    val deliveryPrice: Int? = null,
) : NetworkModel
