/*
 * Holds a deserialized list of first-aid kit types with an optional error.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * An absent data field decodes to an empty list.
 */
@Serializable
data class FirstAidKitTypesResponse(
    override val data: List<FirstAidKitTypeDto> = ArrayList(),
    val error: AidKitErrorDto?,
) : NetworkListModel<FirstAidKitTypeDto>
