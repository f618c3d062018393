/*
 * Decodes a JSON "list" array of PrinetiaDto entries into the data property that NetworkListModel
 * requires.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * If the list key is absent, data decodes to an empty list.
 */
@Serializable
data class MedchestsDto(
    @SerialName("list")
    override val data: List<PrinetiaDto> = ArrayList(),
) : NetworkListModel<PrinetiaDto>
