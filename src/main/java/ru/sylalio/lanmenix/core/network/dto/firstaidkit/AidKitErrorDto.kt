/*
 * Error payload read from JSON and exposed through the ErrorDto contract.
 */
package ru.sylalio.lanmenix.core.network.dto.firstaidkit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AidKitErrorDto(
    override val code: Int?,
    @SerialName("message")
    override val error: String?
) : ErrorDto
