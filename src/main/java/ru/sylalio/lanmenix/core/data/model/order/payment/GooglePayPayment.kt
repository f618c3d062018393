/*
 * Wraps a Google Pay token string as a single-field value.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

data class GooglePayPayment(
    val token: String
)
