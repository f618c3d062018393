/*
 * Implements the interval mapper type that OrderHistoryDeliveryRepoMapper receives in its
 * constructor. It turns API interval bounds into the repository interval model. It holds no state,
 * so a single instance can serve any number of calls.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import app.obmedor.DateUtils2

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryIntervalApi

class OrderHistoryIntervalRepoMapper : NetworkRepoMapper<OrderIntervalRepo, DeliveryHistoryIntervalApi> {

    /**
     * Converts the string bounds through DateUtils2.parseDateTime; price is passed unchanged.
     */
    override fun map(networkModel: DeliveryHistoryIntervalApi): OrderIntervalRepo = with(networkModel) {
        // Each bound is parsed on its own, so from and to are converted independently, with no
        // check that one comes before the other.
        OrderIntervalRepo(
            from = DateUtils2.parseDateTime(from),
            to = DateUtils2.parseDateTime(to),
            price = price
        )
    }
}
