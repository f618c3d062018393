package api.models

import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi
import ru.sylalio.lanmenix.core.network.common.dto.push.UuIdApi
import ru.sylalio.lanmenix.core.network.dto.VersionApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams

/** The app server's common endpoints (push registration, features handbook, app links); NetworkDataSourceImpl implements it. */
interface AppInfoProvider {
    fun getHeaders(): Map<String, String>

    suspend fun sendRequestWithFlag(flag: Boolean, url: String): Result<Unit>

    suspend fun putPushById(id: String, jsonBody: UuIdApi?): Result<Unit>

    suspend fun postPush(): Result<Unit>

    suspend fun deletePushById(id: String, jsonBody: UuIdApi?): Result<Unit>

    suspend fun fetchFeatures(jsonBody: ReserveRemoteConfigDataParams?): Result<ReserveFirebaseConfigApi>

    suspend fun fetchAppLink(jsonBody: String): Result<AppLinkApi>

    /** The latest app build for this device: version, download link, critical version and checksum. */
    suspend fun getVersion(isDebug: Boolean, abi: String): Result<VersionApi>
}
