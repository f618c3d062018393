/*
 * Serializable repository model carrying an app version string, a URL, a critical version and a
 * checksum.
 */
package ru.sylalio.lanmenix.core.data.model.common

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class VersionData(
    val appVersion: String,
    val appUrl: String,
    val criticalVersion: String,
    val checkSum: String,
) : RepoModel
