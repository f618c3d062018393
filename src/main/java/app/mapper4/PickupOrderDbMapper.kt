/*
 * Converts pickup orders between the repository model and the database row in both directions,
 * with mapDb and map delegating to toEntity and fromEntity. The pickup date is passed through
 * DateUtils2.formatDateTime on write and DateUtils2.parseDateTime on read, so the two calls must
 * agree for a stored date to come back the same.
 */
package app.mapper4

import app.order.repo.PickupOrder
import app.obmedor.DateUtils2
import ru.sylalio.lanmenix.core.common.model.DbModel
import order.db.model.PickupOrderDbModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel

internal class PickupOrderDbMapper : RepoDbMapperFacade<PickupOrder, PickupOrderDbModel> {

    fun toEntity(data: PickupOrder) = PickupOrderDbModel(
        id = data.pickupOrderId,
        pointId = data.pickupPointId,
        isCashOnly = data.isCashOnly,
        date = DateUtils2.formatDateTime(data.pickupDate)
    )

    fun fromEntity(entity: PickupOrderDbModel) = PickupOrder(
        pickupPointId = entity.pointId,
        pickupDate = DateUtils2.parseDateTime(entity.date),
        isCashOnly = entity.isCashOnly,
        pickupOrderId = entity.id
    )

    override fun mapDb(model: PickupOrder): PickupOrderDbModel {
        return toEntity(model)
    }

    override fun map(dbModel: PickupOrderDbModel): PickupOrder {
        return fromEntity(dbModel)
    }
}
