/*
 * Serializable error payload; both fields default to empty strings when the JSON omits them.
 */
package ru.sylalio.lanmenix.utils.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorData(
    val code: String = "",
    val message: String = ""
)
