package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.SberPropsApi

/** The payment of a placed order after its payment type was changed: the payment page and the pay SDK data. */
@Serializable
data class PostCheckoutPaymentApi(
    val paymentUrl: String = "",
    val sberProps: SberPropsApi = SberPropsApi()
) : NetworkModel
