/*
 * Builds a domain CartItem from a CartV3ItemApi, copying fields one to one, including oldPrice and
 * basePrice. The recipe type string goes through RecipeType.fromValue, and the take-away part goes
 * through the injected take-away mapper. Items built here are always marked synchronized. The map
 * override casts its argument and delegates to toCartItem.
 */
package app.mapper2

import app.cart.model.CartItem
import app.cart.model.RecipeType
import app.cart.model.TakeAwayAvailability
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi

/**
 * Only the map direction of this take-away mapper is used.
 */
class CartV3ItemMapper(
    private val takeAwayNetworkRepoMapper: RepoNetworkMapperFacade<RepoModel, NetworkModel>
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toCartItem(networkModel: CartV3ItemApi): CartItem {
        // A null recipeType becomes an empty string before RecipeType.fromValue. CartItemDbMapper
        // stores the same empty string for null, so both paths resolve a missing type the same
        // way. The take-away result is cast to TakeAwayAvailability and throws ClassCastException
        // if the mapper returns another type.
        return CartItem(
            id = networkModel.id,
            ean = networkModel.ean,
            name = networkModel.name,
            price = networkModel.price,
            oldPrice = networkModel.oldPrice,
            basePrice = networkModel.basePrice,
            amount = networkModel.amount,
            timeStamp = networkModel.timestamp,
            loadTimestamp = networkModel.loadTimestamp,
            picture = networkModel.picture,
            recipeOnly = networkModel.recipeOnly,
            byRecipe = networkModel.byRecipe,
            hasAlcohol = networkModel.hasAlcohol,
            fastDeliveryRenrino = networkModel.fastDeliveryRenrino,
            recipe = networkModel.recipe,
            provider = networkModel.provider,
            isActive = networkModel.isActive,
            erDeliveryAllowed = networkModel.erDeliveryAllowed,
            recipeSource = networkModel.recipeSource,
            recipeType = RecipeType.fromValue(networkModel.recipeType ?: ""),
            delayed = networkModel.delayed,
            takeAway = takeAwayNetworkRepoMapper.map(networkModel.takeAway) as TakeAwayAvailability,
            brand = networkModel.brand,
            category = networkModel.category,
            preorder = networkModel.preorder,
            isNMT = networkModel.isNMT,
            isMdlp = networkModel.isMdlp,
            isSynchronized = true
        )
    }

    /**
     * Throws ClassCastException for any NetworkModel other than CartV3ItemApi.
     */
    override fun map(model: NetworkModel): RepoModel {
        return toCartItem(model as CartV3ItemApi)
    }
}
