/*
 * Copies the version info response into VersionData, passing app version, app URL, critical
 * version and checksum through without any conversion or checks.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import app.version.VersionData
import ru.sylalio.lanmenix.core.network.dto.VersionApi

class VersionMapper : NetworkRepoMapper<VersionData, VersionApi> {
    override fun map(networkModel: VersionApi) =
        VersionData(
            appVersion = networkModel.appVersion,
            appUrl = networkModel.appUrl,
            criticalVersion = networkModel.criticalVersion,
            checkSum = networkModel.checkSum
        )
}
