/*
 * Holds the order response read from JSON by kotlinx.serialization. @SerialName maps snake_case
 * keys to these properties, and the class is marked as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a missing key decodes to 0, an empty string or NONE instead of
 * failing.
 */
@Serializable
data class OrderResponseApi(

    val id: Int = 0,
    @SerialName("payment_url")
    val paymentUrl: String = "",
    @SerialName("payment_deeplink")
    val paymentDeeplink: String = "",
    @SerialName("bank_invoice_id")
    val bankInvoiceId: String = "",
    val status: OrderResponseStatusApi = OrderResponseStatusApi.NONE,
    @SerialName("taldavel_sdk_api_key")
    val apiKey: String = "",
    @SerialName("merchant_login")
    val merchantLogin: String = "",
) : NetworkModel
