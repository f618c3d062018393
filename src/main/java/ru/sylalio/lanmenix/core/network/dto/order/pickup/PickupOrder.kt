/*
 * Nests the pickup point id and date under a serialized "pickup" key.
 */
package ru.sylalio.lanmenix.core.network.dto.order.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupOrder(val pickup: PickupOrderApi) : NetworkModel
