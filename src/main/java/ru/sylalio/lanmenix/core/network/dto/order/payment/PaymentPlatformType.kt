/*
 * Payment platform kinds, each paired with a string value, such as google for GOOGLE_PAY.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

enum class PaymentPlatformType(val value: String) {
    CARD("card"),
    GOOGLE_PAY("google"),
    SAMSUNG("samsung");
}
