/*
 * Converts a pickup point received from the network into its database model, along with its
 * counterparty and metro data; mapDb is the interface entry point and delegates to toDbModel.
 */
package app.network.mapper

import app.storage.model.CounterpartyDbModel
import app.storage.model.MetroDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import ru.sylalio.lanmenix.core.network.order.dto.pickup.CounterpartyApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

class PickupPointApiMapper : NetworkDbMapper<PickupPointApi, PickupPointDbModel> {
    private fun CounterpartyApi.toDbCounterparty(): CounterpartyDbModel = CounterpartyDbModel(
        name = name,
        inn = inn,
        kpp = kpp,
        ogrn = ogrn,
        address = address
    )

    /**
     * Fills gaps with fixed values: a null metro becomes a default MetroDbModel rather than null,
     * and a null online-payment flag becomes false. regionId is parsed from text, so "12" gives 12
     * and "12a" gives -1. isOnlyForOrdersHistory is not passed, so it takes the database model's
     * default.
     */
    fun toDbModel(data: PickupPointApi): PickupPointDbModel = PickupPointDbModel(
        id = data.id,
        latitude = data.latitude,
        longitude = data.longitude,
        address = data.address,
        info = data.info,
        name = data.name,
        phone = data.phone,
        timeSchedule = data.timeSchedule,
        isPartner = data.isPartner,
        cashOnly = data.cashOnly,
        metro = data.metro?.let { MetroDbModel(name = it.name, color = it.color) } ?: MetroDbModel(),
        timestamp = data.timestamp,
        isOnlinePaymentAvailable = data.isOnlinePaymentAvailable ?: false,
        shelfLife = data.shelfLife,
        regionId = data.regionId.toIntOrNull() ?: -1,
        chargeServiceFee = data.chargeServiceFee,
        counterparty = data.counterparty.toDbCounterparty()
    )

    override fun mapDb(data: PickupPointApi): PickupPointDbModel {
        return toDbModel(data)
    }
}
