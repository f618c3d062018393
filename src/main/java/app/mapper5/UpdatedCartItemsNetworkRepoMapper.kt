/*
 * Maps the cart update response by running every item through
 * UpdatedCartItemNetworkRepoMapper.toUpdatedCartItem, keeping order and count.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import cart.repo.UpdatedCartItems
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi

internal class UpdatedCartItemsNetworkRepoMapper(
    private val itemNetworkRepoMapper: UpdatedCartItemNetworkRepoMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * An empty items list yields UpdatedCartItems with an empty list.
     */
    fun toUpdatedCartItems(networkModel: UpdatedCartItemsApi) = with(networkModel) {
        UpdatedCartItems(
            items = items.map(itemNetworkRepoMapper::toUpdatedCartItem)
        )
    }

    /**
     * The cast requires an UpdatedCartItemsApi.
     */
    override fun map(model: NetworkModel) = toUpdatedCartItems(model as UpdatedCartItemsApi)
}
