/*
 * Serializable server error whose serialized "message" field also becomes the exception message;
 * both fields default to empty.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerError(
    val code: String = "",
    @SerialName("message")
    val serverMessage: String = ""
) : Exception(serverMessage)
