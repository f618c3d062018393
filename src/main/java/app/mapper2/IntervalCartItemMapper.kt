/*
 * Builds the network request item for a delivery interval from a cart item paired with its offer.
 * This mapper only converts from the repository side to the network side, through mapDto, which
 * casts its argument to CartItemWithOffer.
 */
package app.mapper2

import app.cart.model.CartItemWithOffer
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.CartItemRecipe
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

class IntervalCartItemMapper : RepoNetworkMapper<RepoModel, NetworkModel> {
    fun toDto(data: CartItemWithOffer): IntervalCartItemApi {
        // offerId comes from the offer's ean, not from the cart item. An empty recipe string gives
        // a null recipe. A non-empty one, such as "123", becomes a CartItemRecipe with number
        // "123", isBenefit false and the cart item's provider.
        return IntervalCartItemApi(
            offerId = data.offer.ean,
            recipe = data.cartItem.recipe.ifEmpty { null }?.let { recipe ->
                CartItemRecipe(
                    number = recipe,
                    isBenefit = false,
                    provider = data.cartItem.provider
                )
            },
            amount = data.cartItem.amount,
            price = data.cartItem.price,
            isShelfLifeExpired = data.offer.isShelfLifeExpired
        )
    }

    override fun mapDto(model: RepoModel): NetworkModel {
        return toDto(model as CartItemWithOffer)
    }
}
