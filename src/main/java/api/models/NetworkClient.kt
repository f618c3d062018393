package api.models

import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams

/** The app server's client for the reserve copy of the remote config. */
interface NetworkClient {

    suspend fun loadReserveConfig(params: ReserveRemoteConfigDataParams): Result<ReserveFirebaseConfigApi>
}
