package ru.sylalio.lanmenix.core.network.order.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi

/** Body of the request that changes the payment type of a placed order. */
@Serializable
data class ChangePaymentTypeRequestApi(
    @SerialName("payment_type")
    val paymentType: PaymentTypeApi
) : NetworkModel
