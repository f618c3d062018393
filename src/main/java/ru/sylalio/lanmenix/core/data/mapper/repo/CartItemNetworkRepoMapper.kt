/*
 * Turns a cart item from the network into the repository model. Most fields are copied by name,
 * the take-away block is delegated to the injected take-away mapper and the recipe type string is
 * converted into CartRecipeType.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.CartRecipeType
import ru.sylalio.lanmenix.core.network.dto.cart.CartItemApi

class CartItemNetworkRepoMapper(
    private val takeAwayNetworkRepoMapper: TakeAwayNetworkRepoMapper
) : NetworkRepoMapper<CartItemRepo, CartItemApi> {
    /**
     * The network field timestamp is stored as timeStamp in the repository model. A null
     * recipeType is passed to fromValue as an empty string, so fromValue gets a non-null argument.
     */
    override fun map(networkModel: CartItemApi): CartItemRepo {
        with(networkModel) {
            return CartItemRepo(
                id = id,
                ean = ean,
                name = name,
                price = price,
                oldPrice = oldPrice,
                basePrice = basePrice,
                amount = amount,
                timeStamp = timestamp,
                loadTimestamp = loadTimestamp,
                picture = picture,
                recipeOnly = recipeOnly,
                byRecipe = byRecipe,
                hasAlcohol = hasAlcohol,
                fastDeliveryRenrino = fastDeliveryRenrino,
                recipe = recipe,
                provider = provider,
                isActive = isActive,
                erDeliveryAllowed = erDeliveryAllowed,
                recipeSource = recipeSource,
                recipeType = CartRecipeType.fromValue(recipeType.orEmpty()),
                delayed = delayed,
                takeAway = takeAwayNetworkRepoMapper.map(takeAway),
                brand = brand,
                category = category,
            )
        }
    }
}
