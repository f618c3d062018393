/*
 * Maps the delivery part of an order's history into a DeliveryOrderRealm and hands the nested
 * interval to the injected mapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.db.model.order.DeliveryIntervalRealm
import ru.sylalio.lanmenix.core.db.model.order.DeliveryOrderRealm
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryIntervalApi

class DeliveryOrderMapper(
    private val intervalMapper:
    LegacyNetworkRepoMapper<DeliveryIntervalRealm, DeliveryHistoryIntervalApi>
) : LegacyNetworkRepoMapper<DeliveryOrderRealm, DeliveryHistoryApi> {
    override fun map(
        networkModel: DeliveryHistoryApi
    ): DeliveryOrderRealm = DeliveryOrderRealm().apply {
        // A missing address is stored as an empty string.
        address = networkModel.address.orEmpty()
        // interval stays null when the server sends none. The mapper is called only when a value
        // is present.
        interval = networkModel.interval?.let { intervalMapper.map(it) }
        // A null contactless flag is treated as false.
        isContactless = networkModel.isContactless ?: false
    }
}
