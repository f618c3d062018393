/*
 * Stores per-offer delivery intervals from the network. Each entry becomes an OfferIntervalDbModel
 * holding its ean, its isExpired flag and a nested DeliveryOfferIntervalDbModel built from the
 * interval's start and end.
 */
package app.network.mapper

import app.db.delivery.DeliveryOfferIntervalDbModel
import offer.interval.OfferIntervalDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.offer.models.interval.OffersDeliveryIntervalsDbModel
import ru.sylalio.lanmenix.core.network.cart.dto.interval.OffersDeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.offer.dto.interval.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.offer.dto.interval.IntervalApi

class OffersDeliveryIntervalsMapper : NetworkDbMapper<OffersDeliveryIntervalsApi, OffersDeliveryIntervalsDbModel> {
    private fun mapInterval(api: IntervalApi): DeliveryOfferIntervalDbModel {
        return DeliveryOfferIntervalDbModel(
            api.start,
            api.end
        )
    }

    /**
     * Keeps list order and size. DeliveryIntervalApi here is the type from the offer interval
     * package, not the delivery one the other mappers use.
     */
    private fun mapIntervals(list: List<DeliveryIntervalApi>): List<OfferIntervalDbModel> {
        return list.map { OfferIntervalDbModel(
            it.ean,
            it.isExpired,
            mapInterval(it.interval)
        ) }
    }

    fun toDbModel(data: OffersDeliveryIntervalsApi): OffersDeliveryIntervalsDbModel {
        return OffersDeliveryIntervalsDbModel(
            deliveryIntervals = mapIntervals(data.deliveryIntervals)
        )
    }

    override fun mapDb(data: OffersDeliveryIntervalsApi): OffersDeliveryIntervalsDbModel = toDbModel(data)
}
