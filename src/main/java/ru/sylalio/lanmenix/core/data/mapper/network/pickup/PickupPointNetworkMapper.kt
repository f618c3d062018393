/*
 * Converts a network pickup point directly into the domain PickupPoint, without going through the
 * stored realm form.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.pickup

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.pickup.MetroInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.network.order.dto.MetroApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

internal class PickupPointNetworkMapper : NetworkRepoMapper<PickupPoint, PickupPointApi> {
    private fun MetroApi.toRepo(): MetroInfo =
        MetroInfo(
            name = name,
            color = color
        )

    /**
     * The defaults match PickupPointMapper for online payment (null gives false) and region ("12"
     * gives 12; null or non-numeric text gives -1). Here, however, a missing metro stays null
     * instead of becoming an empty object, and isOnlyForOrdersHistory is always false for points
     * built from the network.
     */
    override fun map(networkModel: PickupPointApi): PickupPoint =
        PickupPoint(
            id = networkModel.id,
            latitude = networkModel.latitude,
            longitude = networkModel.longitude,
            address = networkModel.address,
            info = networkModel.info,
            name = networkModel.name,
            phone = networkModel.phone,
            timeSchedule = networkModel.timeSchedule,
            isPartner = networkModel.isPartner,
            cashOnly = networkModel.cashOnly,
            metro = networkModel.metro?.toRepo(),
            timestamp = networkModel.timestamp,
            isOnlinePaymentAvailable = networkModel.isOnlinePaymentAvailable ?: false,
            shelfLife = networkModel.shelfLife,
            regionId = networkModel.regionId?.toIntOrNull() ?: -1,
            isOnlyForOrdersHistory = false
        )
}
