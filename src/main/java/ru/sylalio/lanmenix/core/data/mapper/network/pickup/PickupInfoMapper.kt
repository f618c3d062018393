/*
 * Converts pickup availability between the network DTO and the domain PickupInfo in both
 * directions. map and mapDto copy the same eleven fields one by one and rebuild the three date
 * lists (available, preorder, unavailable) through the two private list helpers. A field added to
 * either model has to be handled in both methods to survive a round trip.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.pickup

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import delivery.model.PickOfferDate
import delivery.model.PickupInfo
import ru.sylalio.lanmenix.core.network.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.dto.PickupOfferDateApi

internal class PickupInfoMapper : RepoNetworkMapperFacade<PickupInfo, PickupInfoApi> {
    /**
     * Builds a new PickupOfferDateApi for each entry and keeps their order; an empty list gives an
     * empty list.
     */
    private fun mapPickupDatesToApi(pickOfferDates: List<PickOfferDate>): List<PickupOfferDateApi> =
        pickOfferDates.map { pickupOfferDate ->
            PickupOfferDateApi(
                offerId = pickupOfferDate.offerId,
                date = pickupOfferDate.date,
                reason = pickupOfferDate.reason
            )
        }

    /**
     * mapTo into a fresh mutableListOf gives each call its own mutable list of new objects, so
     * changing the domain lists does not touch the DTO's lists.
     */
    private fun mapPickupDatesToRepo(pickupOfferDates: List<PickupOfferDateApi>): MutableList<PickOfferDate> =
        pickupOfferDates.mapTo(mutableListOf()) { pickupOfferDate ->
            PickOfferDate(
                offerId = pickupOfferDate.offerId,
                date = pickupOfferDate.date,
                reason = pickupOfferDate.reason
            )
        }

    override fun map(networkModel: PickupInfoApi): PickupInfo =
        PickupInfo(
            id = networkModel.id,
            available = mapPickupDatesToRepo(networkModel.available),
            preorder = mapPickupDatesToRepo(networkModel.preorder),
            unavailable = mapPickupDatesToRepo(networkModel.unavailable),
            unavailableReason = networkModel.unavailableReason,
            timestamp = networkModel.timestamp,
            isPartiallyAvailable = networkModel.isPartiallyAvailable,
            isUnavailablePharm = networkModel.isUnavailablePharm,
            inOneHour = networkModel.inOneHour,
            pickupDate = networkModel.pickupDate,
            pickupInterval = networkModel.pickupInterval
        )

    /**
     * This is the inverse of map; the domain lists are read but not changed.
     */
    override fun mapDto(data: PickupInfo): PickupInfoApi =
        PickupInfoApi(
            id = data.id,
            available = mapPickupDatesToApi(data.available),
            preorder = mapPickupDatesToApi(data.preorder),
            unavailable = mapPickupDatesToApi(data.unavailable),
            unavailableReason = data.unavailableReason,
            timestamp = data.timestamp,
            isPartiallyAvailable = data.isPartiallyAvailable,
            isUnavailablePharm = data.isUnavailablePharm,
            inOneHour = data.inOneHour,
            pickupDate = data.pickupDate,
            pickupInterval = data.pickupInterval
        )
}
