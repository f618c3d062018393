/*
 * Serializable error body whose JSON "message" key fills ErrorDto's error property.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AidKitErrorDto(
    override val code: Int?,
    @SerialName("message")
    override val error: String?,
) : ErrorDto
