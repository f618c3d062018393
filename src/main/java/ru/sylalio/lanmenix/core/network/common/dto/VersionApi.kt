/*
 * Maps a JSON version record onto four string properties through kotlinx.serialization; none has a
 * default, so decoding fails when any of the four keys is absent.
 */
package ru.sylalio.lanmenix.core.network.common.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class VersionApi(
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("app_url")
    val appUrl: String,
    @SerialName("critical_version")
    val criticalVersion: String,
    @SerialName("md")
    val checkSum: String
) : NetworkModel
