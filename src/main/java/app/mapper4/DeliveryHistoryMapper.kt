/*
 * Turns a network delivery history record into a DeliveryPreference by handing the optional
 * interval to the injected interval mapper and filling defaults for the remaining fields; map
 * delegates to mapDeliveryHistory.
 */
package app.mapper4

import app.orders.history.DeliveryPreference
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import delivery.model.Interval
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi

class DeliveryHistoryMapper(private val intervalMapper: NetworkRepoMapper<Interval, DeliveryHistoryIntervalApi>) :
    NetworkRepoMapper<DeliveryPreference, DeliveryHistoryApi> {
    fun mapDeliveryHistory(networkModel: DeliveryHistoryApi): DeliveryPreference {
        // A missing interval stays null, while a missing address becomes an empty string and a
        // missing contactless flag becomes false, so the interval is the only part that can be
        // absent in the result.
        return DeliveryPreference(
            networkModel.interval?.let {
                intervalMapper.map(it)
            },
            networkModel.address ?: "",
            networkModel.isContactless ?: false

        )
    }

    override fun map(model: DeliveryHistoryApi): DeliveryPreference = mapDeliveryHistory(networkModel = model)

}
