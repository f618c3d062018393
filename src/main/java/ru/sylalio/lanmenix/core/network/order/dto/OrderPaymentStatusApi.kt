/*
 * Carries a payment status; when "status" is missing from the JSON it decodes as FAILED.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.Serializable

@Serializable
data class OrderPaymentStatusApi(
    val status: OrderPaymentStatus = OrderPaymentStatus.FAILED
)
