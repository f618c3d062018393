/*
 * Copies one cart item returned after a cart update from UpdatedCartItemApi into
 * UpdatedCartItemRepo field by field, including available count, quantity, delay and notification.
 * UpdatedCartItemsNetworkRepoMapper applies it to each item of the response.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import cart.repo.UpdatedCartItemRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi

internal class UpdatedCartItemNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toUpdatedCartItem(networkModel: UpdatedCartItemApi) = with(networkModel) {
        // Named arguments tie each field to its source property, so reordering the constructor
        // cannot swap values.
        UpdatedCartItemRepo(
            id = id,
            offerId = offerId,
            name = name,
            sku = sku,
            price = price,
            preorder = preorder,
            picture = picture,
            availableCount = availableCount,
            quantity = quantity,
            delay = delay,
            notification = notification
        )
    }

    /**
     * Any model other than UpdatedCartItemApi makes the cast throw.
     */
    override fun map(model: NetworkModel) = toUpdatedCartItem(model as UpdatedCartItemApi)
}
