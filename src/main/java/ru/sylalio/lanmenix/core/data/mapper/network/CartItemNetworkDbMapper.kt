/*
 * Converts a cart line from the network into a CartItemRealm for local storage. Most fields are
 * copied directly. The fast delivery collection is turned into a realm list, the nested takeAway
 * block goes to the injected TakeAwayNetworkDbMapper, and recipeType gets an empty-string
 * fallback.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.repo.TakeAwayNetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.db.model.CartItemRealm
import ru.sylalio.lanmenix.core.network.dto.cart.CartItemApi

class CartItemNetworkDbMapper(
    private val takeAwayNetworkDbMapper: TakeAwayNetworkDbMapper
) : NetworkDbMapper<CartItemApi, CartItemRealm> {
    override fun mapDb(data: CartItemApi): CartItemRealm = CartItemRealm().apply {
        id = data.id
        ean = data.ean
        name = data.name
        price = data.price
        amount = data.amount
        timestamp = data.timestamp
        loadTimestamp = data.loadTimestamp
        picture = data.picture
        recipeOnly = data.recipeOnly
        byRecipe = data.byRecipe
        hasAlcohol = data.hasAlcohol
        // The realm field is not given the API collection itself; the toRealmList helper converts
        // it first.
        fastDeliveryRenrino = data.fastDeliveryRenrino.toRealmList()
        recipe = data.recipe
        provider = data.provider
        isActive = data.isActive
        erDeliveryAllowed = data.erDeliveryAllowed
        recipeSource = data.recipeSource
        // recipeType is the only field in this mapper with a default: a null from the server is
        // stored as an empty string.
        recipeType = data.recipeType.orEmpty()
        delayed = data.delayed
        // The nested takeAway data is mapped by the injected TakeAwayNetworkDbMapper, so changes
        // to its stored shape belong in that mapper.
        takeAway = takeAwayNetworkDbMapper.mapDb(data.takeAway)
        brand = data.brand
        category = data.category
    }
}
