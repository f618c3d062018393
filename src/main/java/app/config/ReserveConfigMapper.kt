/*
 * Builds a ReserveConfig by assigning the network model's field map and timestamp onto a new
 * instance.
 */
package app.config

import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi

object ReserveConfigMapper {

    fun toDomain(networkModel: ReserveFirebaseConfigApi): ReserveConfig {

        val config = ReserveConfig()
        config.values = networkModel.reserveFirebaseConfigFields
        config.timestamp = networkModel.timestamp

        return config
    }
}
