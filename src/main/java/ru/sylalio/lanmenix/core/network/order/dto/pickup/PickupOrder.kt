/*
 * Wraps a pickup order so it serializes nested under a pickup key.
 */
package ru.sylalio.lanmenix.core.network.order.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupOrder(
    val pickup: PickupOrderApi
) : NetworkModel
