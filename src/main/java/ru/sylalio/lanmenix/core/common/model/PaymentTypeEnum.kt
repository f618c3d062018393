/*
 * Serializable payment methods, each with a lowercase string code; getFromText needs an exact,
 * case-sensitive match and returns null for any other text.
 */
package ru.sylalio.lanmenix.core.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentTypeEnum(val value: String) {
    CASH("cash"),
    CORPORATE_BILL("corporate_bill"),
    PICKUP_PAYMENT("pickup_payment"),
    CARD("card"),
    BNPL("bnpl");

    companion object {
        fun getFromText(text: String): PaymentTypeEnum? =
            PaymentTypeEnum.values().find { it.value == text }
    }
}
