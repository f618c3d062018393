/*
 * Holds an installment offer decoded from JSON: the allowed sum range, the list of scheduled
 * payments and the checkout text.
 */
package ru.sylalio.lanmenix.core.network.dto.cart.installment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a response that lacks any of these keys still decodes, giving
 * zero, empty text or an empty list.
 */
@Serializable
data class InstallmentApi(
    @SerialName("min_bnpl_sum")
    val from: Int = 0,
    @SerialName("max_bnpl_sum")
    val to: Int = 0,
    @SerialName("payment")
    val installmentPayment: List<InstallmentPaymentApi> = emptyList(),
    @SerialName("text_checkout")
    val textCheckout: String = "",
    val requirements: String = "",
    val reference: String = ""
) : NetworkModel
