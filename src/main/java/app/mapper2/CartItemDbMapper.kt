/*
 * Converts a cart item received from the network directly into the database model, copying the
 * fields one to one. The nested take-away data goes through the injected take-away mapper, whose
 * result must be a TakeAwayDbEntity. The mapDb override casts its argument to CartV3ItemApi and
 * delegates to toDbModel.
 */
package app.mapper2

import ru.sylalio.lanmenix.core.common.model.DbModel
import takeaway.TakeAwayDbEntity
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi

/**
 * This mapper is used only through mapDb, for the take-away part of each item.
 */
class CartItemDbMapper(
    private val takeAwayNetworkDbMapper: NetworkDbMapperFacade<NetworkModel, DbModel>
) : NetworkDbMapper<NetworkModel, DbModel> {
    fun toDbModel(data: CartV3ItemApi): CartItemDbModel {
        // A null recipeType is stored as an empty string. The take-away result is cast, so a
        // mapper returning another DbModel type fails with ClassCastException. oldPrice and
        // basePrice from the network item are not passed here.
        return CartItemDbModel(
            id = data.id,
            ean = data.ean,
            name = data.name,
            price = data.price,
            amount = data.amount,
            timestamp = data.timestamp,
            loadTimestamp = data.loadTimestamp,
            picture = data.picture,
            recipeOnly = data.recipeOnly,
            byRecipe = data.byRecipe,
            hasAlcohol = data.hasAlcohol,
            fastDeliveryRenrino = data.fastDeliveryRenrino,
            recipe = data.recipe,
            provider = data.provider,
            isActive = data.isActive,
            erDeliveryAllowed = data.erDeliveryAllowed,
            recipeSource = data.recipeSource,
            recipeType = data.recipeType ?: "",
            takeAway = takeAwayNetworkDbMapper.mapDb(data.takeAway) as TakeAwayDbEntity,
            delayed = data.delayed,
            brand = data.brand,
            category = data.category,
            preorder = data.preorder,
            isNMT = data.isNMT,
            isMdlp = data.isMdlp
        )
    }

    /**
     * Throws ClassCastException for any NetworkModel other than CartV3ItemApi.
     */
    override fun mapDb(model: NetworkModel): DbModel {
        return toDbModel(model as CartV3ItemApi)
    }
}
