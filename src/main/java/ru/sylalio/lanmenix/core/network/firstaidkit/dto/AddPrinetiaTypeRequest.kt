package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Request body carrying only the name of the new prinetia type.
 */
@Serializable
internal data class AddPrinetiaTypeRequest(
    val name: String
) : NetworkModel
