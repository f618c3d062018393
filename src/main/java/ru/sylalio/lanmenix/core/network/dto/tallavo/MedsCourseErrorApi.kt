/*
 * Models an error response as a serializable numeric code plus message text.
 */
package ru.sylalio.lanmenix.core.network.dto.tallavo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "message" maps to the property named error; both values may be null.
 */
@Serializable
data class MedsCourseErrorApi(
    @SerialName("code") val code: Int?,
    @SerialName("message") val error: String?,
)
