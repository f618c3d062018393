/*
 * Writes a network pickup point straight into its stored PickupPointRealm form, filling defaults
 * for values the API may leave out.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.pickup

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.pickup.MetroRealm
import ru.sylalio.lanmenix.core.db.model.pickup.PickupPointRealm
import ru.sylalio.lanmenix.core.network.order.dto.MetroApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

internal class PickupPointMapper : NetworkDbMapper<PickupPointApi, PickupPointRealm> {
    override fun mapDb(data: PickupPointApi): PickupPointRealm =
        PickupPointRealm().also { realm: PickupPointRealm ->
            realm.id = data.id
            realm.latitude = data.latitude
            realm.longitude = data.longitude
            realm.address = data.address
            realm.info = data.info
            realm.name = data.name
            realm.phone = data.phone
            realm.timeSchedule = data.timeSchedule
            realm.isPartner = data.isPartner
            realm.cashOnly = data.cashOnly
            // A missing metro is stored as an empty MetroRealm rather than null, so the stored
            // point always has a metro object.
            realm.metro = data.metro?.let { metroApi: MetroApi ->
                MetroRealm().also { metroRealm: MetroRealm ->
                    metroRealm.name = metroApi.name
                    metroRealm.color = metroApi.color
                }
            } ?: MetroRealm()
            realm.timestamp = data.timestamp
            // A null online-payment flag is stored as false. isOnlyForOrdersHistory is never
            // assigned here, so it keeps the realm's default.
            realm.isOnlinePaymentAvailable = data.isOnlinePaymentAvailable ?: false
            realm.shelfLife = data.shelfLife
            // The region arrives as a string: "12" becomes 12, while null or text that is not an
            // integer becomes -1.
            realm.regionId = data.regionId?.toIntOrNull() ?: -1
        }
}
