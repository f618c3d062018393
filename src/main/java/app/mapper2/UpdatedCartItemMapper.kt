package app.mapper2

import app.cart.model.CartItem
import app.cart.model.RecipeType
import app.cart.model.TakeAwayAvailability
import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi

class UpdatedCartItemMapper : NetworkRepoMapper<UpdatedCartItemApi, CartItem> {

    /**
     * Builds a CartItem from the update response; fields the response lacks are given fixed
     * placeholders, so they must not be trusted after this mapping.
     */
    override fun map(networkModel: UpdatedCartItemApi): CartItem =
        with(networkModel) {
            // A non-numeric offerId yields id -1. The single price fills price, basePrice and
            // baseLocalPrice. Add times are the epoch (Date(0)), dbId is empty, and inStock is
            // true only when availableCount is at least 1 (0 or negative means out of stock).
            CartItem(
                id = offerId.toIntOrNull() ?: -1,
                sku = sku,
                name = name,
                price = price,
                basePrice = price,
                baseLocalPrice = price,
                quantity = quantity,
                addTime = Date(0),
                addTimeLocal = Date(0),
                imageUrl = picture,
                needQuantityWarning = false,
                statused = false,
                isBundleItem = false,
                substituteInfoList = listOf(),
                dbId = "",
                substitutedProduct = "",
                inStock = availableCount > 0,
                isParapharmacy = false,
                pharmaGroup = 0,
                recipeType = RecipeType.NO_RECIPE,
                preorderTime = delay,
                takeAwayAvailability = TakeAwayAvailability(),
                descriptions = "",
                brand = "",
                isPreorder = preorder,
                isAvailableForPickupPharmacy = false,
                isPickupOnlyAvailable = false,
                isActive = true
            )
        }
}
