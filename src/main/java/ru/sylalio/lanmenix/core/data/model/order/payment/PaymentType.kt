/*
 * Lists backend payment method codes, where each constant's value equals its serial name, so
 * getFromText maps raw text back to a constant.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType(val value: String) {
    @SerialName("cash")
    COURIER_CASH("cash"),
    @SerialName("corporate_bill")
    CORPORATE_BILL("corporate_bill"),
    @SerialName("pickup_payment")
    PICKUP_PAYMENT("pickup_payment"),
    @SerialName("card")
    CARD("card"),
    @SerialName("bnpl")
    BNPL("bnpl");

    companion object {
        /**
         * Scans constants comparing value exactly and case-sensitively, so "card" gives CARD while
         * "Card" or unknown text gives null.
         */
        fun getFromText(text: String): PaymentType? {
            PaymentType.values().forEach {
                if (it.value == text) return it
            }
            return null
        }
    }
}
