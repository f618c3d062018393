/*
 * Builds a domain cart item from a network cart item. It takes only the fields that the response
 * carries and fills every other field with a fixed default such as false, an empty string, Date(0)
 * or an empty list. The result is always marked as synchronized. The map override casts its
 * argument and delegates to toCartItem.
 */
package app.mapper2

import app.cart.model.CartItem
import app.cart.model.RecipeType
import app.cart.model.TakeAwayAvailability
import java.util.Date
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi

class CartItemApiMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toCartItem(networkModel: CartItemApi): CartItem {
        // offerId is parsed with toIntOrNull, so a non-numeric value such as "A12" gives id -1
        // instead of throwing. basePrice copies price, so both start equal. isActive is true only
        // when availableCount is above zero, so a count of 0 makes the item inactive.
        return CartItem(
            id = networkModel.offerId.toIntOrNull() ?: -1,
            ean = networkModel.sku,
            name = networkModel.name,
            price = networkModel.price,
            oldPrice = networkModel.oldPrice,
            basePrice = networkModel.price,
            amount = networkModel.quantity,
            isActive = networkModel.availableCount > 0,
            picture = networkModel.picture,
            preorder = networkModel.preorder,
            delayed = networkModel.delay,
            timeStamp = Date(0),
            loadTimestamp = Date(0),
            recipeOnly = false,
            byRecipe = false,
            hasAlcohol = false,
            fastDeliveryRenrino = emptyList<Nothing>(),
            recipe = "",
            provider = "",
            erDeliveryAllowed = false,
            recipeSource = 0,
            recipeType = RecipeType.NO_RECIPE,
            takeAway = TakeAwayAvailability(),
            brand = "",
            category = "",
            isMdlp = false,
            isNMT = false,
            isSynchronized = true
        )
    }

    /**
     * Any NetworkModel that is not a CartItemApi fails the cast with ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel {
        return toCartItem(model as CartItemApi)
    }
}
