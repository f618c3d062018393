/*
 * Turns a delivery-intervals response into its repository form. map walks the per-EAN list, and
 * for each entry copies the expiry flag, reduces the interval to start and end, and converts the
 * fast renrino list. The class keeps no state, so each call depends only on its argument.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.FastAnalogueRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OfferIntervalRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OffersDeliveryIntervalsRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.offer.dto.interval.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.offer.dto.interval.FastAnalogueApi
import ru.sylalio.lanmenix.core.network.offer.dto.interval.IntervalApi

class OffersIntervalNetworkRepoMapper :
    NetworkRepoMapper<OffersDeliveryIntervalsRepo, OffersDeliveryIntervalsApi> {

    override fun map(networkModel: OffersDeliveryIntervalsApi): OffersDeliveryIntervalsRepo {
        return OffersDeliveryIntervalsRepo(
            deliveryIntervals = mapIntervalsInfo(networkModel.deliveryIntervals)
        )
    }

    /**
     * Only start and end are copied and nothing is checked, so an end before start passes through
     * unchanged.
     */
    private fun mapInterval(interval: IntervalApi): DeliveryOfferIntervalRepo {
        return DeliveryOfferIntervalRepo(
            start = interval.start,
            end = interval.end
        )
    }

    /**
     * Each item keeps its EAN and date, and order and size follow the input, so an empty list
     * yields an empty list.
     */
    private fun mapFastRenrino(fastRenrino: List<FastAnalogueApi>): List<FastAnalogueRepo> {
        return fastRenrino.map { FastAnalogueRepo(it.ean, it.date) }
    }

    /**
     * Produces one entry per EAN from the response, with its interval and its list of fast
     * renrino. An empty response gives an empty list.
     */
    private fun mapIntervalsInfo(intervals: List<DeliveryIntervalApi>): List<OfferIntervalRepo> {
        return intervals.map {
            OfferIntervalRepo(
                ean = it.ean,
                isExpired = it.isExpired,
                interval = mapInterval(it.interval),
                renrino = mapFastRenrino(it.fastRenrino)
            )
        }
    }
}
