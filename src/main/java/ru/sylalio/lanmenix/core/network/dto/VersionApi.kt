/*
 * Describes version data decoded from JSON, mapping the snake_case and short JSON keys onto Kotlin
 * property names.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * None of the four fields has a default, so decoding fails if any key is absent.
 */
@Serializable
data class VersionApi(
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("app_url")
    val appUrl: String,
    @SerialName("critical_version")
    val criticalVersion: String,
    @SerialName("md")
    val checkSum: String
) : NetworkModel
