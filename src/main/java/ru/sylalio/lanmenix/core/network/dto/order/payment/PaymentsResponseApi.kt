package ru.sylalio.lanmenix.core.network.dto.order.payment

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.user.SavedCardApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Ответ API — список методов оплаты + сохранённые карты + timestamp. */
@Serializable
data class PaymentsResponseApi(
    @SerialName("payment_types")
    val payments: List<PaymentResponseApi> = listOf(),
    val cards: List<SavedCardApi> = listOf(),
    @Contextual var timestamp: Date = Date()
) : NetworkModel
