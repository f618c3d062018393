/*
 * Converts pickup points between the domain PickupPoint and the stored PickupPointRealm in both
 * directions. map reads the realm fields into a new PickupPoint, and mapDb creates a new
 * PickupPointRealm and assigns the same sixteen fields. The nested metro is converted by the two
 * private toRepo overloads.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.pickup

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.pickup.MetroInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.db.model.pickup.MetroRealm
import ru.sylalio.lanmenix.core.db.model.pickup.PickupPointRealm

internal class PickupPointDbMapper : RepoDbMapperFacade<PickupPoint, PickupPointRealm> {
    /**
     * Both extension functions are named toRepo and are told apart by receiver type. This one
     * turns a stored metro into MetroInfo, while the next one goes the other way.
     */
    private fun MetroRealm.toRepo(): MetroInfo =
        MetroInfo(
            name = name,
            color = color
        )

    private fun MetroInfo.toRepo(): MetroRealm =
        MetroRealm().also { realm: MetroRealm ->
            realm.name = name
            realm.color = color
        }

    /**
     * A null metro stays null here and in mapDb. PickupPointMapper, by contrast, stores an empty
     * MetroRealm when the network sends none, and that object comes back here as a non-null
     * MetroInfo.
     */
    override fun map(entity: PickupPointRealm): PickupPoint =
        PickupPoint(
            id = entity.id,
            latitude = entity.latitude,
            longitude = entity.longitude,
            address = entity.address,
            info = entity.info,
            name = entity.name,
            phone = entity.phone,
            timeSchedule = entity.timeSchedule,
            isPartner = entity.isPartner,
            cashOnly = entity.cashOnly,
            metro = entity.metro?.toRepo(),
            timestamp = entity.timestamp,
            isOnlyForOrdersHistory = entity.isOnlyForOrdersHistory,
            isOnlinePaymentAvailable = entity.isOnlinePaymentAvailable,
            shelfLife = entity.shelfLife,
            regionId = entity.regionId
        )

    override fun mapDb(data: PickupPoint): PickupPointRealm =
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
            realm.metro = data.metro?.toRepo()
            realm.timestamp = data.timestamp
            realm.isOnlyForOrdersHistory = data.isOnlyForOrdersHistory
            realm.isOnlinePaymentAvailable = data.isOnlinePaymentAvailable
            realm.shelfLife = data.shelfLife
            realm.regionId = data.regionId
        }
}
