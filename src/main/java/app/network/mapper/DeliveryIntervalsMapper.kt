/*
 * Assembles the domain delivery intervals from a network response. Each entry of data goes through
 * the injected interval mapper, and each overweight entry goes through the private mapOverweight.
 * logisticSchemeId is copied as is.
 */
package app.network.mapper

import delivery.model.DeliveryIntervals
import delivery.model.Interval
import delivery.model.Overweight
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.OverweightApi

class DeliveryIntervalsMapper(
    private val intervalMapper: NetworkRepoMapper<Interval, DeliveryIntervalApi>
) : NetworkRepoMapper<DeliveryIntervals, DeliveryIntervalsApi> {

    private fun mapOverweight(api: OverweightApi): Overweight {
        return Overweight(
            api.from,
            api.to,
            api.extra
        )
    }

    /**
     * Both lists keep the response's order and size, and an empty list yields an empty list. Only
     * network-to-domain mapping exists here.
     */
    fun toDomain(networkModel: DeliveryIntervalsApi): DeliveryIntervals {
        return DeliveryIntervals(
            intervals = networkModel.data.map { intervalMapper.map(it) },
            logisticSchemeId = networkModel.logisticSchemeId,
            overweight = networkModel.overweight.map { mapOverweight(it) }
        )
    }

    override fun map(networkModel: DeliveryIntervalsApi): DeliveryIntervals = toDomain(networkModel)
}
