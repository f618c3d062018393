/*
 * Request body that carries an order's chosen payment type with the client platform and token,
 * plus optional card-saving, binding and garlaVik withdrawal details, implemented as a
 * NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * code, platform and token have no defaults, so they must be supplied and present when decoding.
 * hasSbol is the only var and can change after construction.
 */
@Serializable
data class PaymentTypeRequestApi(
    val id: Int = 0,
    val code: PaymentTypeApi,
    val name: String = "",

    @SerialName("has_sbol")
    var hasSbol: Boolean = false,

    @SerialName("has_app")
    val hasApp: Boolean = false,

    val platform: String,

    val token: String,

    @SerialName("save_card_info")
    val saveCardInfo: Boolean? = null,

    @SerialName("binding_id")
    val bindingId: String? = null,

    @SerialName("use_sber_spasibo")
    val useGarlaVik:Boolean? = null,

    @SerialName("jsonParams")
    val garlaVikParams: GarlaVikWithdrawApi? = null
): NetworkModel
