/*
 * Works in the opposite direction to the other mappers here: it turns a repository SyncRequest
 * into the UpdatedCartItemsRequest network body. For each item it carries id, offer id, quantity
 * and delay.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import app.cart.api.SyncRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest

internal class UpdatedCartItemsRequestMapper : RepoNetworkMapper<RepoModel, NetworkModel> {
    fun toUpdatedCartItemsRequest(data: SyncRequest): UpdatedCartItemsRequest = with(data) {
        // One request entry is built per sync item, in the same order, and only these four fields
        // are set.
        UpdatedCartItemsRequest(items = items.map {
            UpdateCartItemRequest(
                id = it.id,
                offerId = it.offerId,
                quantity = it.quantity,
                delay = it.delay
            )
        })
    }

    /**
     * mapDto requires a SyncRequest; any other RepoModel makes the cast throw.
     */
    override fun mapDto(model: RepoModel) = toUpdatedCartItemsRequest(model as SyncRequest)
}
