/*
 * Maps payment-method strings to constants, for JSON through @SerialName and for plain text
 * through getFromText; each constant's value matches its serial name.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType(val value: String) {
    @SerialName("cash")
    CASH("cash"),

    @SerialName("corporate_bill")
    CORPORATE_BILL("corporate_bill"),

    @SerialName("pickup_payment")
    PICKUP_PAYMENT("pickup_payment"),

    @SerialName("card")
    CARD("card"),
    ;

    companion object {
        fun getFromText(text: String): PaymentType? {
            // Case-sensitive exact match; unknown or empty text yields null instead of throwing.
            return values().firstOrNull { it.value == text }
        }
    }
}
