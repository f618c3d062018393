/*
 * Turns the delivery-intervals network response into its repository model. The top-level map
 * passes the interval list to mapIntervalsInfo, which builds one entry per item and fills it using
 * mapInterval and mapFastRenrino. The mapping only goes from network to repository.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.FastAnalogueRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.OfferIntervalRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.OffersDeliveryIntervalsRepo
import ru.sylalio.lanmenix.core.network.dto.offer.interval.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.offer.interval.FastAnalogueApi
import ru.sylalio.lanmenix.core.network.dto.offer.interval.IntervalApi
import ru.sylalio.lanmenix.core.network.dto.offer.interval.OffersDeliveryIntervalsApi

internal class OffersIntervalNetworkRepoMapper :
    NetworkRepoMapper<OffersDeliveryIntervalsRepo, OffersDeliveryIntervalsApi> {

    /**
     * An empty deliveryIntervals list produces a repository object with an empty list.
     */
    override fun map(networkModel: OffersDeliveryIntervalsApi): OffersDeliveryIntervalsRepo {
        return OffersDeliveryIntervalsRepo(
            deliveryIntervals = mapIntervalsInfo(networkModel.deliveryIntervals),
        )
    }

    /**
     * Keeps the input order and size. For example, three API intervals give three
     * OfferIntervalRepo entries in the same order, with ean and isExpired copied unchanged.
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

    /**
     * Maps each analogue one to one, copying ean and date unchanged; an empty list stays empty.
     */
    private fun mapFastRenrino(fastRenrino: List<FastAnalogueApi>): List<FastAnalogueRepo> {
        return fastRenrino.map {
            FastAnalogueRepo(
                ean = it.ean,
                date = it.date
            )
        }
    }

    /**
     * start and end are passed by position, so changing the constructor's parameter order would
     * silently swap them.
     */
    private fun mapInterval(interval: IntervalApi): DeliveryOfferIntervalRepo {
        return DeliveryOfferIntervalRepo(interval.start, interval.end)
    }
}
