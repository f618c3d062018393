/*
 * Holds an ingredient as received over the network; missing keys fall back to defaults, and name
 * may be null.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class IngredientApi(
    val id: Int = 0,
    val name: String? = "",
) : NetworkModel
