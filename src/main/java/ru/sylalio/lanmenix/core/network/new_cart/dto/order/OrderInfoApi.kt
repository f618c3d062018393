package ru.sylalio.lanmenix.core.network.new_cart.dto.order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The order the checkout created: its id, status, payment page and the pay SDK properties. */
@Serializable
data class OrderInfoApi(
    val id: Int = 0,
    val status: String = "",
    val paymentUrl: String = "",
    val sberProps: SberPropsApi = SberPropsApi(),
) : NetworkModel
