package app.network.mapper

import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi

/**
 * Maps intervals both ways with all six fields in the same positional order on each side.
 */
class DeliveryIntervalMapper : RepoNetworkMapperFacade<Interval, DeliveryIntervalApi> {
    fun toDomain(networkModel: DeliveryIntervalApi): Interval {
        return Interval(
            networkModel.from,
            networkModel.to,
            networkModel.price,
            networkModel.freeFrom,
            networkModel.express,
            networkModel.hoursInterval
        )
    }

    fun toApi(data: Interval): DeliveryIntervalApi {
        return DeliveryIntervalApi(
            data.from,
            data.to,
            data.price,
            data.freeFrom,
            data.express,
            data.hoursInterval
        )
    }

    /**
     * map and mapDto throw ClassCastException when given the other model family.
     */
    override fun map(networkModel: DeliveryIntervalApi): Interval = toDomain(networkModel)

    override fun mapDto(data: Interval): DeliveryIntervalApi = toApi(data)
}
