/*
 * Holds an order's payment status; a JSON reply without the status field decodes as FAILED.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.Serializable

@Serializable
data class OrderPaymentStatusApi(
    val status: OrderPaymentStatus = OrderPaymentStatus.FAILED
)
