/*
 * Payment outcome of an order, serialized as "paid" or "failed", with a derived success flag.
 */
package ru.sylalio.lanmenix.core.model.enums.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderPaymentStatus {
    @SerialName("paid")
    PAID,

    @SerialName("failed")
    FAILED
    ;

    /**
     * Exhaustive when, so a new constant will not compile until its success value is chosen here.
     */
    val isStatusSuccessful
        get() = when (this) {
            PAID -> true
            FAILED -> false
        }
}
