/*
 * Decodes the payment status strings "paid", "processing" and "failed", and reports which of them
 * counts as success.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderPaymentStatus {
    @SerialName(value = "paid")
    PAID,

    @SerialName(value = "processing")
    PROCESSING,

    @SerialName(value = "failed")
    FAILED;

    /**
     * Only PAID is success; the exhaustive when must be given any constant added later.
     */
    fun isStatusSuccessful(): Boolean {
        return when (this) {
            PAID -> true
            PROCESSING,
            FAILED,
            -> false
        }
    }
}
