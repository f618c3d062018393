/*
 * Serializable error body with nullable code and text; the JSON key "message" fills the error
 * property.
 */
package ru.sylalio.lanmenix.core.network.tallavo.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MedsCourseErrorApi(
    @SerialName("code") val code: Int?,
    @SerialName("message") val error: String?
)
