/*
 * Serializable request body with a single required name, typed as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.firstaidkit

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AddPrinetiaTypeRequest(
    val name: String,
) : NetworkModel
