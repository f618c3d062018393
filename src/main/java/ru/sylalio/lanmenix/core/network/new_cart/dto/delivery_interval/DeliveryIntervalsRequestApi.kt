/*
 * Asks for delivery intervals, giving an optional store id (null by default) and the cart's
 * delivery details.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartDeliveryApi

@Serializable
data class DeliveryIntervalsRequestApi(
    val storeId: String? = null,
    val delivery: CartDeliveryApi = CartDeliveryApi(),
) : NetworkModel
