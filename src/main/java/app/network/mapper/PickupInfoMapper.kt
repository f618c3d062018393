/*
 * Converts pickup availability between network and domain forms in both directions. Offers come in
 * three lists (available, preorder, unavailable), and each is converted element by element through
 * the private helpers. The remaining nine fields are copied positionally in the same order both
 * ways.
 */
package app.network.mapper

import delivery.model.PickOfferDate
import delivery.model.PickupInfo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.order.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.PickupOfferDateApi

class PickupInfoMapper : RepoNetworkMapperFacade<PickupInfo, PickupInfoApi> {
    private fun toOfferDomains(list: List<PickupOfferDateApi>): List<PickOfferDate> {
        return list.map { PickOfferDate(
            it.offerId,
            it.date,
            it.reason
        ) }
    }

    private fun toOfferDates(list: List<PickOfferDate>): List<PickupOfferDateApi> {
        return list.map { PickupOfferDateApi(
            it.offerId,
            it.date,
            it.reason
        ) }
    }

    /**
     * toMutableList gives the domain object its own new mutable lists, so changes to them never
     * reach the network model's lists.
     */
    fun toDomain(networkModel: PickupInfoApi): PickupInfo {
        return PickupInfo(
            networkModel.id,
            toOfferDomains(networkModel.available).toMutableList(),
            toOfferDomains(networkModel.preorder).toMutableList(),
            toOfferDomains(networkModel.unavailable).toMutableList(),
            networkModel.unavailableReason,
            networkModel.timestamp,
            networkModel.isPartiallyAvailable,
            networkModel.isUnavailablePharm,
            networkModel.inOneHour,
            networkModel.pickupDate,
            networkModel.clientPickupDate,
            networkModel.pickupInterval
        )
    }

    /**
     * The domain lists are mapped into new lists, so the API object shares no list with the domain
     * object. Offer id, date and reason carry over unchanged.
     */
    fun toApi(data: PickupInfo): PickupInfoApi {
        return PickupInfoApi(
            data.id,
            toOfferDates(data.available),
            toOfferDates(data.preorder),
            toOfferDates(data.unavailable),
            data.unavailableReason,
            data.timestamp,
            data.isPartiallyAvailable,
            data.isUnavailablePharm,
            data.inOneHour,
            data.pickupDate,
            data.clientPickupDate,
            data.pickupInterval
        )
    }

    override fun map(networkModel: PickupInfoApi): PickupInfo = toDomain(networkModel)

    override fun mapDto(data: PickupInfo): PickupInfoApi = toApi(data)
}
