/*
 * Lists the payment methods, each tied to one wire string that is used both for JSON and for text
 * lookup.
 */
package ru.sylalio.lanmenix.core.network.order.dto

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
    CARD("card");

    companion object {
        /**
         * Scans every constant for an exact, case-sensitive match, so "card" gives CARD, while
         * "Card" or an unknown string gives null.
         */
        fun getFromText(text: String): PaymentType? {
            for (pay in values()) {
                if (pay.value == text)
                    return pay
            }
            return null
        }
    }
}
