package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import app.util.DateConverter

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryIntervalApi

class OrderHistoryIntervalRepoMapper : NetworkRepoMapper<OrderIntervalRepo, DeliveryHistoryIntervalApi> {

    /**
     * Converts the string bounds through DateConverter.parse; price is passed unchanged.
     */
    override fun map(networkModel: DeliveryHistoryIntervalApi): OrderIntervalRepo = with(networkModel) {
        OrderIntervalRepo(
            from = DateConverter.parse(from),
            to = DateConverter.parse(to),
            price = price
        )
    }
}
