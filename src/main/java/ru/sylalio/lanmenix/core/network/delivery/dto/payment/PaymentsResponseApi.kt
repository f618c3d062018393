/*
 * Models a payment-options response: the payment types read from the "payment_types" key, plus
 * saved cards and a timestamp.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi

/**
 * Missing lists decode as empty, and the timestamp needs a contextual Date serializer and defaults
 * to the time the object is created.
 */
@Serializable
data class PaymentsResponseApi(
    @SerialName("payment_types")
    val payments: List<PaymentResponseApi> = emptyList(),
    val cards: List<SavedCardApi> = emptyList(),
    @Contextual
    var timestamp: Date = Date()
) : NetworkModel
