/*
 * Holds a single Boolean result that kotlinx.serialization encodes or decodes as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.er

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DeliveryERecipeApi(
    val result: Boolean
): NetworkModel
