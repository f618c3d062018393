/*
 * Converts cart items between the database model and the domain CartItem in both directions. The
 * nested take-away availability is handed to the injected take-away mapper each way. Reading turns
 * the stored recipeType string into a RecipeType through fromValue, and writing stores its value,
 * so a recipe type that is written and then read passes through value and fromValue. The map and
 * mapDb overrides cast the generic argument and call the typed methods, so callers must pass the
 * matching concrete types.
 */
package app.mapper2

import app.cart.model.CartItem
import app.cart.model.RecipeType
import app.cart.model.TakeAwayAvailability
import ru.sylalio.lanmenix.core.common.model.DbModel
import takeaway.TakeAwayDbEntity
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel

/**
 * The same injected mapper handles take-away in both directions: map when reading and mapDb when
 * writing.
 */
class CartItemRepoMapper(
    private val takeAwayRepoDbMapper: RepoDbMapperFacade<RepoModel, DbModel>
) : RepoDbMapperFacade<RepoModel, DbModel> {
    fun toDomain(entity: CartItemDbModel): CartItem {
        // A null takeAway in the stored row is replaced by a default TakeAwayDbEntity before
        // mapping. The domain item therefore gets a TakeAwayAvailability rather than null,
        // provided the take-away mapper returns that type. fastDeliveryRenrino is copied into a
        // new list with toList. oldPrice and basePrice are not set here.
        return CartItem(
            id = entity.id,
            ean = entity.ean,
            name = entity.name,
            price = entity.price,
            amount = entity.amount,
            timeStamp = entity.timestamp,
            loadTimestamp = entity.loadTimestamp,
            picture = entity.picture,
            recipeOnly = entity.recipeOnly,
            byRecipe = entity.byRecipe,
            hasAlcohol = entity.hasAlcohol,
            fastDeliveryRenrino = entity.fastDeliveryRenrino.toList(),
            recipe = entity.recipe,
            provider = entity.provider,
            recipeSource = entity.recipeSource,
            isActive = entity.isActive,
            erDeliveryAllowed = entity.erDeliveryAllowed,
            recipeType = RecipeType.fromValue(entity.recipeType),
            delayed = entity.delayed,
            takeAway = takeAwayRepoDbMapper.map(entity.takeAway ?: TakeAwayDbEntity()) as TakeAwayAvailability,
            brand = entity.brand,
            category = entity.category,
            preorder = entity.preorder,
            isSynchronized = entity.isSynchronized,
            isNMT = entity.isNMT,
            isMdlp = entity.isMdlp
        )
    }

    /**
     * oldPrice and basePrice are not written, so they do not survive a round
     * trip through the database.
     */
    fun toDbModel(data: CartItem): CartItemDbModel {
        // The take-away result is cast to TakeAwayDbEntity, so a take-away mapper returning
        // another DbModel type throws ClassCastException. isSynchronized is written, so the flag
        // set when an item is built from the network is kept in storage.
        return CartItemDbModel(
            id = data.id,
            ean = data.ean,
            name = data.name,
            price = data.price,
            amount = data.amount,
            timestamp = data.timeStamp,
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
            recipeType = data.recipeType.value,
            takeAway = takeAwayRepoDbMapper.mapDb(data.takeAway) as TakeAwayDbEntity,
            delayed = data.delayed,
            brand = data.brand,
            category = data.category,
            isSynchronized = data.isSynchronized,
            isNMT = data.isNMT,
            preorder = data.preorder,
            isMdlp = data.isMdlp
        )
    }

    /**
     * A DbModel other than CartItemDbModel fails the cast; mapDb likewise requires a CartItem.
     */
    override fun map(dbModel: DbModel): RepoModel {
        return toDomain(dbModel as CartItemDbModel)
    }

    override fun mapDb(model: RepoModel): DbModel {
        return toDbModel(model as CartItem)
    }
}
