/*
 * Converts a network delivery interval into an Interval by parsing its from and to strings with
 * DateUtils.parseDateTime and passing the price through unchanged; map is the NetworkRepoMapper
 * entry point and only delegates to mapDeliveryInterval.
 */
package app.mapper4

import app.obmedor.DateUtils2 as DateUtils
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryIntervalApi

class DeliveryHistoryIntervalMapper : NetworkRepoMapper<Interval, DeliveryHistoryIntervalApi> {
    fun mapDeliveryInterval(networkModel: DeliveryHistoryIntervalApi): Interval {
        // The arguments are positional, so start, end and price must stay in the order of the
        // Interval constructor.
        return Interval(
            DateUtils.parseDateTime(networkModel.from),
            DateUtils.parseDateTime(networkModel.to),
            networkModel.price
        )
    }

    override fun map(model: DeliveryHistoryIntervalApi): Interval = mapDeliveryInterval(networkModel = model)

}
