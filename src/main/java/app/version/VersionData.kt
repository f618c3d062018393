/*
 * Serializable repo model holding the app version, app URL, critical version and checksum;
 * @SerialName fixes its serial name independently of the app.version package.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.VersionData")
data class VersionData(
    val appVersion: String,
    val appUrl: String,
    val criticalVersion: String,
    val checkSum: String
) : RepoModel
