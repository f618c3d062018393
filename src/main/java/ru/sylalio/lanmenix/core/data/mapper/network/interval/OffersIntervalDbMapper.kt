/*
 * Converts a network response of delivery intervals into Realm objects for storage. mapDb wraps
 * the list built by mapIntervalsInfo, which creates one OfferIntervalRealm per API entry and calls
 * mapInterval for its nested start and end pair. Each call builds new, unmanaged Realm objects and
 * writes none of them to the database.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.interval

import io.realm.RealmList
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.db.model.offer.DeliveryOfferIntervalRealm
import ru.sylalio.lanmenix.core.db.model.offer.interval.OfferIntervalRealm
import ru.sylalio.lanmenix.core.db.model.offer.interval.OffersDeliveryIntervalsRealm
import ru.sylalio.lanmenix.core.network.dto.offer.interval.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.offer.interval.IntervalApi
import ru.sylalio.lanmenix.core.network.dto.offer.interval.OffersDeliveryIntervalsApi

internal class OffersIntervalDbMapper : NetworkDbMapper<OffersDeliveryIntervalsApi, OffersDeliveryIntervalsRealm> {

    private fun mapInterval(data: IntervalApi): DeliveryOfferIntervalRealm {
        return DeliveryOfferIntervalRealm().apply {
            start = data.start
            end = data.end
        }
    }

    private fun mapIntervalsInfo(data: List<DeliveryIntervalApi>): RealmList<OfferIntervalRealm> {
        // Maps the entries in input order, one OfferIntervalRealm per API entry, and then converts
        // the result with toRealmList.
        return data.map {
            OfferIntervalRealm().apply {
                ean = it.ean
                isExpired = it.isExpired
                // Each entry gets its own new DeliveryOfferIntervalRealm, so no two entries share
                // a nested interval object.
                interval = mapInterval(it.interval)
            }
        }.toRealmList()
    }

    override fun mapDb(data: OffersDeliveryIntervalsApi): OffersDeliveryIntervalsRealm {
        return OffersDeliveryIntervalsRealm().apply {
            deliveryIntervals = mapIntervalsInfo(data.deliveryIntervals)
        }
    }

}
