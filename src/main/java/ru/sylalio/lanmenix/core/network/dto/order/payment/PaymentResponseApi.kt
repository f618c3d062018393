/*
 * Holds one payment option decoded from network JSON with kotlinx.serialization, mapping
 * snake_case keys such as is_available to Kotlin properties.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so JSON lacking any key still decodes; isSbp and app default to
 * null, while isAvailable and isActive default to true.
 */
@Serializable
data class PaymentResponseApi(
    val id: Int = 0,
    val code: PaymentTypeApi = PaymentTypeApi.CASH,
    val name: String = "",
    @SerialName("sbp") val isSbp: Boolean? = null,
    @SerialName("is_available") val isAvailable: Boolean = true,
    val message: String = "",
    val app: ApplicationPaymentConfigApi? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("reason_for_unavailability") val reasonForUnavailability: String = "",
    val picture: String = "",
) : NetworkModel
