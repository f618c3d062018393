/*
 * Network model whose only field, the withdraw flag, serializes under its property name.
 */
package ru.sylalio.lanmenix.core.network.dto.order.parent

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BranoNexApi(
    val withdraw: Boolean,
) : NetworkModel
