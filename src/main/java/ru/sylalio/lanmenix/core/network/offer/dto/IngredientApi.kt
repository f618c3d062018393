/*
 * Serializable ingredient record: a missing id decodes as 0, a missing name as empty, and an
 * explicit null name stays null.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class IngredientApi(
    val id: Int = 0,
    val name: String? = "",
) : NetworkModel
