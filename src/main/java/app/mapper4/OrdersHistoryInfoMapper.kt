/*
 * Copies a network order history summary, made up of count, last change date and timestamp, into
 * an OrdersHistoryInfoModel without defaults or conversion; map delegates to mapOrdersHistoryInfo.
 */
package app.mapper4

import app.order.repo.OrdersHistoryInfoModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi

class OrdersHistoryInfoMapper : NetworkRepoMapper<OrdersHistoryInfoModel, OrdersHistoryInfoApi> {
    fun mapOrdersHistoryInfo(networkModel: OrdersHistoryInfoApi): OrdersHistoryInfoModel {
        // The arguments are positional, so their order must follow the OrdersHistoryInfoModel
        // constructor.
        return OrdersHistoryInfoModel(
            networkModel.count,
            networkModel.lastChangeDate,
            networkModel.timestamp
        )
    }

    override fun map(model: OrdersHistoryInfoApi): OrdersHistoryInfoModel = mapOrdersHistoryInfo(model)
}
