/*
 * Wraps DeliveryOrderApi under a required delivery key, so the JSON nests it as an object.
 */
package ru.sylalio.lanmenix.core.network.dto.order.delivery

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryOrderParentApi(
    val delivery: DeliveryOrderApi
) : NetworkModel
