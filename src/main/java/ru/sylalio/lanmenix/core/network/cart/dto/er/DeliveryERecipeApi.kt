/*
 * Serializable network response whose only field is a boolean result for a delivery call.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryERecipeApi(
    val result: Boolean,
) : NetworkModel
