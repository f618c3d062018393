package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Answer to an item request: the stored item, or the error. */
@Serializable
data class PrinetiaItemResponse(
    @SerialName("data")
    val data: PrinetiaDto? = null,
    @SerialName("error")
    val error: AidKitErrorDto? = null,
) : NetworkModel
