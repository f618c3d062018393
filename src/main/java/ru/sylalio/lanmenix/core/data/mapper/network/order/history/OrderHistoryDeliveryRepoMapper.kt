/*
 * Builds the repository delivery model from the delivery history network DTO. The interval goes to
 * the injected interval mapper, and a null interval stays null. A missing address becomes an empty
 * string and a missing contactless flag becomes false.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.data.model.order.history.OrderHistoryDeliveryRepo
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryIntervalApi

class OrderHistoryDeliveryRepoMapper(
    private val intervalMapper: NetworkRepoMapper<OrderIntervalRepo, DeliveryHistoryIntervalApi>
) : NetworkRepoMapper<OrderHistoryDeliveryRepo, DeliveryHistoryApi> {

    /**
     * The defaults here keep address and isContactless set even when the API omits them.
     */
    override fun map(networkModel: DeliveryHistoryApi): OrderHistoryDeliveryRepo = with(networkModel) {
        OrderHistoryDeliveryRepo(
            address = address.orEmpty(),
            interval = interval?.let(intervalMapper::map),
            isContactless = isContactless ?: false
        )
    }
}
