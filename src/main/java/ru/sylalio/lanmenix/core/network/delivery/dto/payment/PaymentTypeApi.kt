/*
 * Lists the payment method codes that PaymentResponseApi reads from its code field.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName matches its constructor value, so the JSON string and value stay the same.
 */
@Serializable
enum class PaymentTypeApi(val value: String) {
    @SerialName("cash") CASH("cash"),
    @SerialName("corporate_bill") CORPORATE_BILL("corporate_bill"),
    @SerialName("pickup_payment") PICKUP_PAYMENT("pickup_payment"),
    @SerialName("card") CARD("card"),
    @SerialName("bnpl") BNPL("bnpl"),
    @SerialName("sbp") SBP("sbp"),
}
