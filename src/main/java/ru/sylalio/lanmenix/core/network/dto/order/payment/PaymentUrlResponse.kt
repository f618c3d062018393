package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Ответ API с URL платёжной страницы заказа. */
@Serializable
data class PaymentUrlResponse(
    @SerialName("id")
    val orderId: Int = 0, // В JSON ключ orderId приходит как "id"
    @SerialName("payment_url")
    val paymentUrl: String = ""
) : NetworkModel
