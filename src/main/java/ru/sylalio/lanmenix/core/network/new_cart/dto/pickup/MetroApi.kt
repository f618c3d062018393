/*
 * Serializable network model of a name and color, both empty when missing.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class MetroApi(
    val name: String = "",
    val color: String = ""
) : NetworkModel
