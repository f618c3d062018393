package ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The delivery methods the checkout offers for a cart. */
@Serializable
data class DeliveryMethodApi(
    val methods: List<MethodApi> = emptyList(),
) : NetworkModel
