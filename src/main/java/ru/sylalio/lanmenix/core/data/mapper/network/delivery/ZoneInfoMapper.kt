/*
 * Builds address zone info from a zone lookup response.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.delivery

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.delivery.AddressZoneInfo
import ru.sylalio.lanmenix.core.network.dto.delivery.ZoneIdResponseApi

class ZoneInfoMapper : NetworkRepoMapper<AddressZoneInfo, ZoneIdResponseApi> {
    /**
     * Arguments are positional: a zone with any non-blank character gives true and an empty or
     * blank one gives false, while the delivery flag passes through.
     */
    override fun map(networkModel: ZoneIdResponseApi): AddressZoneInfo =
        AddressZoneInfo(
            networkModel.zone.isNotBlank(),
            networkModel.erDeliveryEnabled
        )
}
