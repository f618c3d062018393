package app.mapper2

import app.cart.model.CartItem
import app.cart.model.RecipeType
import app.cart.model.TakeAwayAvailability
import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi

class UpdatedCartItemMapper : NetworkRepoMapper<CartItem, UpdatedCartItemApi> {

    /**
     * Builds a CartItem from the update response; fields the response lacks are given fixed
     * placeholders, so they must not be trusted after this mapping.
     */
    override fun map(networkModel: UpdatedCartItemApi): CartItem =
        with(networkModel) {
            // A non-numeric offerId yields id -1. The single price fills price and basePrice.
            // Add times are the epoch (Date(0)), and the item is active only when availableCount
            // is at least 1 (0 or negative means out of stock).
            CartItem(
                id = offerId.toIntOrNull() ?: -1,
                ean = sku,
                name = name,
                price = price,
                basePrice = price,
                amount = quantity,
                timeStamp = Date(0),
                loadTimestamp = Date(0),
                picture = picture,
                isActive = availableCount > 0,
                recipeType = RecipeType.NO_RECIPE,
                delayed = delay,
                takeAway = TakeAwayAvailability(),
                brand = "",
                preorder = preorder,
            )
        }
}
