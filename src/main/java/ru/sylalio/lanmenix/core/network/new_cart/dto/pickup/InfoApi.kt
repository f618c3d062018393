/*
 * Serializable network model holding an icon, title and tooltip, each defaulting to an empty
 * string.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InfoApi(
    val icon: String = "",
    val title: String = "",
    val tooltip: String = "",
) : NetworkModel
