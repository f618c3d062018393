package app.network.mapper

import delivery.model.CounterpartyRepo
import delivery.model.MetroInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.order.dto.MetroApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.CounterpartyApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

class PickupPointNetworkMapper : NetworkRepoMapper<PickupPoint, PickupPointApi> {
    private fun CounterpartyApi.toCounterparty(): CounterpartyRepo = CounterpartyRepo(
        name = this.name,
        inn = this.inn,
        kpp = this.kpp,
        ogrn = this.ogrn,
        address = this.address
    )

    private fun MetroApi.toMetro(): MetroInfo = MetroInfo(
        name = this.name,
        color = this.color
    )

    /**
     * Unlike the network-to-database path, a missing metro stays null here. Every point built this
     * way is marked isOnlyForOrdersHistory = false. A null online-payment flag becomes false.
     * regionId is parsed from text with the same -1 fallback as the database mapper, so "5" gives
     * 5 and "x5" gives -1.
     */
    fun toDomain(networkModel: PickupPointApi): PickupPoint = networkModel.run {
        PickupPoint(
            id = this.id,
            latitude = this.latitude,
            longitude = this.longitude,
            address = this.address,
            info = this.info,
            name = this.name,
            phone = this.phone,
            timeSchedule = this.timeSchedule,
            isPartner = this.isPartner,
            cashOnly = this.cashOnly,
            metro = this.metro?.toMetro(),
            timestamp = this.timestamp,
            isOnlinePaymentAvailable = this.isOnlinePaymentAvailable ?: false,
            shelfLife = this.shelfLife,
            regionId = this.regionId.toIntOrNull() ?: -1,

            isOnlyForOrdersHistory = false,
            chargeServiceFee = this.chargeServiceFee,
            counterparty = this.counterparty.toCounterparty()
        )
    }

    override fun map(networkModel: PickupPointApi): PickupPoint {
        return toDomain(networkModel)
    }
}
