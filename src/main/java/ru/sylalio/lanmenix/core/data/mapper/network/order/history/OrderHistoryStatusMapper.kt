/*
 * Copies an order status between the repository model and the stored entity, field for field in
 * each direction. No defaults are applied here. The network mappers replace a missing title,
 * description and update time before a status is stored or reaches the repository.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.order.history.OrderStatusExtendedRepo
import ru.sylalio.lanmenix.core.db.model.order.StatusExtendedRealm

class OrderHistoryStatusMapper :
    RepoDbMapperFacade<OrderStatusExtendedRepo, StatusExtendedRealm> {
    override fun map(entity: StatusExtendedRealm): OrderStatusExtendedRepo {
        return OrderStatusExtendedRepo(
            id = entity.id,
            title = entity.title,
            description = entity.description,
            code = entity.code,
            position = entity.position,
            updated = entity.updated
        )
    }

    override fun mapDb(data: OrderStatusExtendedRepo): StatusExtendedRealm {
        // Builds a new entity on each call; the input is left unchanged.
        val status = StatusExtendedRealm()
        status.id = data.id
        status.title = data.title
        status.description = data.description
        status.code = data.code
        status.position = data.position
        status.updated = data.updated
        return status
    }
}
