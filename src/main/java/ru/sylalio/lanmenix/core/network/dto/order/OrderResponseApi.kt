/*
 * Carries an order id plus a payment URL and deeplink, read from the snake_case JSON keys named
 * below.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Any absent field decodes as 0 or an empty string, so an empty link cannot be told apart from a
 * missing one.
 */
@Serializable
data class OrderResponseApi(
    val id: Int = 0,
    @SerialName("payment_url")
    val paymentUrl: String = "",
    @SerialName("payment_deeplink")
    val paymentDeeplink: String = ""
) : NetworkModel
