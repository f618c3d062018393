/*
 * Models one payment option in a delivery API response, decoded from JSON with
 * kotlinx.serialization, where each property reads the key named in its SerialName annotation.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a response that omits any key still decodes: a missing code
 * becomes CASH and a missing sbp becomes null.
 */
@Serializable
data class PaymentResponseApi(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("code")
    val code: PaymentTypeApi = PaymentTypeApi.CASH,
    @SerialName("name")
    val name: String = "",
    @SerialName("sbp")
    val isSbp: Boolean? = null,
    @SerialName("is_available")
    val isAvailable: Boolean = true,
    @SerialName("message")
    val message: String = "",
    @SerialName("app")
    val app: ApplicationPaymentConfigApi? = null,
    @SerialName("is_active")
    val isActive: Boolean = true,
    @SerialName("reason_for_unavailability")
    val reasonForUnavailability: String = "",
    @SerialName("picture")
    val picture: String = "",
) : NetworkModel
