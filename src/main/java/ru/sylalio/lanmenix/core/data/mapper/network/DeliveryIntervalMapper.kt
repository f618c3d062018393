/*
 * Turns a delivery-history interval from the network into a DeliveryIntervalRealm holding its
 * from, to and price values. DeliveryOrderMapper takes a mapper of this type to fill in an order's
 * interval.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.db.model.order.DeliveryIntervalRealm
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryIntervalApi

class DeliveryIntervalMapper
    : LegacyNetworkRepoMapper<DeliveryIntervalRealm, DeliveryHistoryIntervalApi> {
    override fun map(
        networkModel: DeliveryHistoryIntervalApi
    ): DeliveryIntervalRealm = DeliveryIntervalRealm().apply {
        from = networkModel.from
        to = networkModel.to
        price = networkModel.price
    }
}
