/*
 * Wraps the decoded list of first aid kit types together with an optional error.
 */
package ru.sylalio.lanmenix.core.network.dto.firstaidkit

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * A missing data key decodes as an empty list through its default.
 */
@Serializable
data class FirstAidKitTypesResponse(
    override val data: List<FirstAidKitTypeDto> = mutableListOf(),
    val error: AidKitErrorDto?
) : NetworkListModel<FirstAidKitTypeDto>
