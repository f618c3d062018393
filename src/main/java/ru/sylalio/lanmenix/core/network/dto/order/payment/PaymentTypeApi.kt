/*
 * Lists the payment codes the API sends, each decoded from its lowercase JSON string.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The value parameter repeats each SerialName, so the wire string is available without the
 * serializer.
 */
@Serializable
enum class PaymentTypeApi(val value: String) {
    @SerialName("cash")
    CASH("cash"),

    @SerialName("corporate_bill")
    CORPORATE_BILL("corporate_bill"),

    @SerialName("pickup_payment")
    PICKUP_PAYMENT("pickup_payment"),

    @SerialName("card")
    CARD("card"),

    @SerialName("bnpl")
    BNPL("bnpl"),
}
