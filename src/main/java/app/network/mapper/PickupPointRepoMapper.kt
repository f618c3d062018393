package app.network.mapper

import app.storage.model.CounterpartyDbModel
import app.storage.model.MetroDbModel
import delivery.model.CounterpartyRepo
import delivery.model.MetroInfo
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel

class PickupPointRepoMapper : RepoDbMapperFacade<PickupPoint, PickupPointDbModel> {
    /**
     * Copies the five counterparty fields one to one, and toCounterparty below copies the same
     * five back.
     */
    private fun CounterpartyRepo.toDbCounterparty(): CounterpartyDbModel = CounterpartyDbModel(
        name = name,
        inn = inn,
        kpp = kpp,
        ogrn = ogrn,
        address = address
    )

    private fun MetroInfo.toDbMetro(): MetroDbModel = MetroDbModel(
        name = name,
        color = color
    )

    private fun CounterpartyDbModel.toCounterparty(): CounterpartyRepo = CounterpartyRepo(
        name = this.name,
        inn = this.inn,
        kpp = this.kpp,
        ogrn = this.ogrn,
        address = this.address
    )

    private fun MetroDbModel.toMetro(): MetroInfo = MetroInfo(
        name = this.name,
        color = this.color
    )

    /**
     * When reading from the database, a missing counterparty becomes a default CounterpartyRepo,
     * so the domain model always has one, while a missing metro stays null. isOnlyForOrdersHistory
     * is copied as stored, so a flag set on the domain side survives a save and reload.
     */
    fun toDomain(entity: PickupPointDbModel): PickupPoint = PickupPoint(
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
        metro = entity.metro?.toMetro(),
        timestamp = entity.timestamp,
        isOnlyForOrdersHistory = entity.isOnlyForOrdersHistory,
        isOnlinePaymentAvailable = entity.isOnlinePaymentAvailable,
        shelfLife = entity.shelfLife,
        regionId = entity.regionId,
        chargeServiceFee = entity.chargeServiceFee,
        counterparty = entity.counterparty?.toCounterparty() ?: CounterpartyRepo()
    )

    /**
     * When writing back, a null metro stays null. The counterparty is converted without a null
     * check because the domain model holds a non-null one.
     */
    fun toDb(data: PickupPoint): PickupPointDbModel =
        PickupPointDbModel(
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
            metro = data.metro?.toDbMetro(),
            timestamp = data.timestamp,
            isOnlyForOrdersHistory = data.isOnlyForOrdersHistory,
            isOnlinePaymentAvailable = data.isOnlinePaymentAvailable,
            shelfLife = data.shelfLife,
            regionId = data.regionId,
            chargeServiceFee = data.chargeServiceFee,
            counterparty = data.counterparty.toDbCounterparty()
        )

    override fun map(entity: PickupPointDbModel): PickupPoint {
        return toDomain(entity)
    }

    override fun mapDb(data: PickupPoint): PickupPointDbModel {
        return toDb(data)
    }
}
