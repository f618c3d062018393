/*
 * Wraps a required DeliveryOrderApi under a delivery key, nesting it one level in the serialized
 * form.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryOrderParentApi(
    val delivery: DeliveryOrderApi
) : NetworkModel
