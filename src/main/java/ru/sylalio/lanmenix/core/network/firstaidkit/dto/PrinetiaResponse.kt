/*
 * Decodes a response envelope that carries a MedchestsDto under "data" and an AidKitErrorDto under
 * "error".
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Both fields are nullable but have no defaults, so with default Json settings each key must
 * appear, even as null.
 */
@Serializable
data class PrinetiaResponse(
    @SerialName("data")
    val data: MedchestsDto?,
    @SerialName("error")
    val error: AidKitErrorDto?
) : NetworkModel
