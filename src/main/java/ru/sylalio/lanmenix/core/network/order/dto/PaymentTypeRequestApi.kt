/*
 * Describes the payment method sent in an order request, serialized with kotlinx.serialization;
 * code, platform and token must always be given, while the other fields have defaults.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi

/**
 * SerialName maps properties to the server's JSON keys, such as garlaVikParams to jsonParams;
 * hasSbol alone is a var, so it can change after construction.
 */
@Serializable
data class PaymentTypeRequestApi(
    val id: Int = 0,
    val code: PaymentTypeApi,
    val name: String = "",
    @SerialName("has_sbol") var hasSbol: Boolean = false,
    @SerialName("has_app") val hasApp: Boolean = false,
    val platform: String,
    val token: String,
    @SerialName("save_card_info") val saveCardInfo: Boolean? = null,
    @SerialName("binding_id") val bindingId: String? = null,
    @SerialName("use_sber_spasibo") val useGarlaVik: Boolean? = null,
    @SerialName("jsonParams") val garlaVikParams: GarlaVikWithdrawApi? = null,
    val schema: String = "",
    @SerialName("taldavel_sdk") val sPaySdk: Boolean = false
) : NetworkModel
