/*
 * Copies count, last change date and timestamp from the orders history network DTO into
 * OrdersHistoryInfo one to one, with no conversion, defaults or validation.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.model.nativeclasses.order.OrdersHistoryInfo
import ru.sylalio.lanmenix.core.network.dto.order.OrdersHistoryInfoApi

class OrderHistoryInfoMapper : LegacyNetworkRepoMapper<OrdersHistoryInfo, OrdersHistoryInfoApi> {

    override fun map(networkModel: OrdersHistoryInfoApi): OrdersHistoryInfo = with(networkModel) {
        OrdersHistoryInfo(
            count = count,
            lastChangeDate = lastChangeDate,
            timestamp = timestamp
        )
    }
}
