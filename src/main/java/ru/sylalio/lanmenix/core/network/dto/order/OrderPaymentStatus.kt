/*
 * Payment outcome decoded from the strings paid and failed; only PAID counts as successful.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderPaymentStatus {
    /** Оплачено */
    @SerialName("paid")
    PAID,

    /** Оплата не удалась */
    @SerialName("failed")
    FAILED;

    /** Состояние оплаты. */
    fun isStatusSuccessful(): Boolean =
        when (this) {
            PAID -> true
            FAILED -> false
        }
}
