/*
 * Converts a delivery interval both ways between the Interval model and DeliveryIntervalApi.
 * mapDto builds the network object and map builds the model, and both copy the same six fields by
 * name, so a round trip gives back equal field values.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import delivery.model.Interval
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi

class IntervalMapper : RepoNetworkMapperFacade<Interval, DeliveryIntervalApi> {

    override fun mapDto(data: Interval): DeliveryIntervalApi {
        return with(data) {
            DeliveryIntervalApi(
                from = from,
                to = to,
                price = price,
                freeFrom = freeFrom,
                express = express,
                hoursInterval = hoursInterval
            )
        }
    }

    /**
     * A field added to either type must be copied in both methods here, or it is lost during
     * conversion.
     */
    override fun map(networkModel: DeliveryIntervalApi): Interval {
        return with(networkModel) {
            Interval(
                from = from,
                to = to,
                price = price,
                freeFrom = freeFrom,
                express = express,
                hoursInterval = hoursInterval
            )
        }
    }
}
