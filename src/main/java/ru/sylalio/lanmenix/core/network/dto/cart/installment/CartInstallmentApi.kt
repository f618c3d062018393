/*
 * Models the cart installment offer decoded from JSON, mapping snake_case keys onto Kotlin
 * properties through SerialName.
 */
package ru.sylalio.lanmenix.core.network.dto.cart.installment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import kotlin.collections.emptyList

/**
 * Each field has a default, so a response missing any key still decodes: false for the flag, a
 * no-argument range, an empty payment list and empty strings.
 */
@Serializable
data class CartInstallmentApi(
    @SerialName("is_cart_installment_available")
    val isCartInstallmentAvailable: Boolean = false,
    @SerialName("installment_range")
    val installmentRange: CartInstallmentRangeApi = CartInstallmentRangeApi(),
    @SerialName("installment_payment")
    val installmentPayment: List<CartInstallmentPaymentApi> = emptyList(),
    @SerialName("text_app_checkout")
    val textCheckout: String = "",
    @SerialName("requirements")
    val requirements: String = "",
    @SerialName("reference")
    val reference: String = ""
) : NetworkModel
