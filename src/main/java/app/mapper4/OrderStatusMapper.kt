/*
 * Converts an order status between the repository OrderStatusInfo and the database
 * StatusExtendedDbModel in both directions. It copies the six fields positionally, with no
 * defaults or conversion. map and mapDb are the facade entry points, and they delegate to
 * toStatusModel and toDbStatus.
 */
package app.mapper4

import app.orders.history.OrderStatusInfo
import order.db.model.StatusExtendedDbModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel

class OrderStatusMapper : RepoDbMapperFacade<OrderStatusInfo, StatusExtendedDbModel> {
    /**
     * The cast throws ClassCastException if the model is of another type.
     */
    override fun map(entity: StatusExtendedDbModel): OrderStatusInfo =
        toStatusModel(entity = entity)

    override fun mapDb(data: OrderStatusInfo): StatusExtendedDbModel =
        toDbStatus(data = data)

    fun toStatusModel(entity: StatusExtendedDbModel) =
        OrderStatusInfo(
            entity.id,
            entity.title,
            entity.description,
            entity.code,
            entity.position,
            entity.updated
        )

    /**
     * This is the reverse of toStatusModel: the repository statusId goes into the first
     * constructor slot, which toStatusModel reads back as id.
     */
    fun toDbStatus(data: OrderStatusInfo) =
        StatusExtendedDbModel(
            data.statusId,
            data.title,
            data.description,
            data.code,
            data.position,
            data.updated
        )
}
