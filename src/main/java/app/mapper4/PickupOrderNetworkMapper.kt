/*
 * Builds the pickup DTO sent to the server from a PickupOrder, keeping only the pickup point id
 * and date; isCashOnly and the pickup order id are not sent. mapDto delegates to toPickupOrder.
 */
package app.mapper4

import app.order.repo.PickupOrder
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupOrderApi

internal class PickupOrderNetworkMapper : RepoNetworkMapper<PickupOrder, PickupOrderApi> {
    fun toPickupOrder(data: PickupOrder) = PickupOrderApi(
        pickupPointId = data.pickupPointId,
        pickupDate = data.pickupDate
    )

    override fun mapDto(model: PickupOrder): PickupOrderApi {
        return toPickupOrder(model)
    }
}
