/*
 * Describes one installment payment in network JSON: an integer sum and a date.
 */
package ru.sylalio.lanmenix.core.network.dto.cart.installment

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The date is Contextual, so decoding needs a Date serializer registered with the Json instance;
 * missing keys fall back to 0 and the current time.
 */
@Serializable
data class CartInstallmentPaymentApi(

    @SerialName("installment_payment_sum")
    val paymentSum: Int = 0,

    @SerialName("installment_payment_date")
    @Contextual
    val paymentDate: Date = Date(),

) : NetworkModel
