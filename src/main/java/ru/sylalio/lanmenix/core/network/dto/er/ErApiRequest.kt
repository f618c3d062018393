/*
 * Serialized request body whose JSON keys are the property names as written, recipe_id and
 * provider, since no SerialName is set.
 */
package ru.sylalio.lanmenix.core.network.dto.er

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ErApiRequest(
    val recipe_id: String,
    val provider: String,
): NetworkModel
