/*
 * Turns a cart item joined with its offer into the per-item entry of a payment request; both
 * payment request mappers send their cart lists through it.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.CartItemWithOfferRepo
import ru.sylalio.lanmenix.core.network.dto.order.CartItemRecipe
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi

class IntervalCartItemMapper : RepoNetworkMapper<CartItemWithOfferRepo, IntervalCartItemApi> {

    /**
     * An empty recipe maps to null rather than to an empty CartItemRecipe, and a non-empty one is
     * always sent with isBenefit false.
     */
    override fun mapDto(data: CartItemWithOfferRepo) = IntervalCartItemApi(
        offerId = data.offer.ean,
        recipe = data.cartItem.recipe.takeIf { it.isNotEmpty() }?.let { CartItemRecipe(it, isBenefit = false, provider = data.cartItem.provider) },
        amount = data.cartItem.amount,
        price = data.cartItem.price,
        isShelfLifeExpired = data.offer.isShelfLifeExpired
    )
}
