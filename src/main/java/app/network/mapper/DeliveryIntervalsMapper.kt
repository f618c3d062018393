package app.network.mapper

import delivery.model.DeliveryIntervals
import delivery.model.Interval
import delivery.model.Overweight
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.OverweightApi

class DeliveryIntervalsMapper(
    private val intervalMapper: NetworkRepoMapper
) : NetworkRepoMapper {

    private fun mapOverweight(api: OverweightApi): Overweight {
        return Overweight(
            api.from,
            api.to,
            api.extra
        )
    }

    fun toDomain(networkModel: DeliveryIntervalsApi): DeliveryIntervals {
        // Both lists keep their source order and size; an empty input list gives an empty result
        // list.
        return DeliveryIntervals(
            interval = networkModel.data.map { intervalMapper.map(it) as Interval },
            logisticSchemeId = networkModel.logisticSchemeId,
            overweight = networkModel.overweight.map { mapOverweight(it) }
        )
    }

    /**
     * Throws ClassCastException for any model other than DeliveryIntervalsApi.
     */
    override fun map(model: NetworkModel): RepoModel = toDomain(model as DeliveryIntervalsApi)
}
