/*
 * Builds the DeliveryIntervals model from the network's interval response. The injected interval
 * mapper maps each entry in data, logisticSchemeId is copied, and a private extension converts
 * each overweight entry into an Overweight.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.delivery.DeliveryIntervals
import delivery.model.Interval
import delivery.model.Overweight
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.dto.OverweightApi

class DeliveryIntervalsMapper(
    private val intervalMapper: NetworkRepoMapper<Interval, DeliveryIntervalApi>
) : NetworkRepoMapper<DeliveryIntervals, DeliveryIntervalsApi> {

    override fun map(networkModel: DeliveryIntervalsApi): DeliveryIntervals = with(networkModel) {
        DeliveryIntervals(
            intervals = data.map(intervalMapper::map),
            logisticSchemeId = logisticSchemeId,
            overweight = overweight.map { it.mapOverweight() },
        )
    }

    /**
     * Copies the from, to and extra values of one overweight range one to one.
     */
    private fun OverweightApi.mapOverweight(): Overweight = Overweight(
        from = from,
        to = to,
        extra = extra,
    )
}
