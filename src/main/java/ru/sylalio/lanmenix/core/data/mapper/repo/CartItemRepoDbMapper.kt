/*
 * Converts cart items in both directions between the stored Realm form and the repository form.
 * map copies the Realm list of fast delivery entries into a plain list and rebuilds the recipe
 * type from its stored string. mapDb writes each field back, turning the list into a Realm list
 * and storing the recipe type by its value. Both directions hand the take-away block to the
 * injected take-away mapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.CartRecipeType
import ru.sylalio.lanmenix.core.db.model.CartItemRealm
import ru.sylalio.lanmenix.core.db.model.TakeAwayRealm

class CartItemRepoDbMapper(
    private val takeAwayRepoDbMapper: TakeAwayRepoDbMapper,
) : RepoDbMapperFacade<CartItemRepo, CartItemRealm> {
    /**
     * Copies fastDeliveryRenrino into a plain list, so the repo model does not hold the Realm
     * collection.
     */
    override fun map(entity: CartItemRealm): CartItemRepo {
        // A stored item with no take-away is mapped from a fresh default TakeAwayRealm. The
        // repository item therefore gets a take-away object even when none was saved.
        with(entity) {
            return CartItemRepo(
                id = id,
                ean = ean,
                name = name,
                price = price,
                amount = amount,
                timeStamp = timestamp,
                loadTimestamp = loadTimestamp,
                picture = picture,
                recipeOnly = recipeOnly,
                byRecipe = byRecipe,
                hasAlcohol = hasAlcohol,
                fastDeliveryRenrino = fastDeliveryRenrino.toList(),
                recipe = recipe,
                provider = provider,
                isActive = isActive,
                erDeliveryAllowed = erDeliveryAllowed,
                recipeSource = recipeSource,
                recipeType = CartRecipeType.fromValue(recipeType),
                delayed = delayed,
                takeAway = takeAwayRepoDbMapper.map(takeAway ?: TakeAwayRealm()),
                brand = brand,
                category = category,
            )
        }
    }

    /**
     * Creates a new Realm object on each call. recipeType is saved as its value string, and map
     * turns that string back into the enum through fromValue, so the two conversions must stay in
     * step.
     */
    override fun mapDb(data: CartItemRepo): CartItemRealm {
        return CartItemRealm().also {
            it.id = data.id
            it.ean = data.ean
            it.name = data.name
            it.price = data.price
            it.amount = data.amount
            it.timestamp = data.timeStamp
            it.loadTimestamp = data.loadTimestamp
            it.picture = data.picture
            it.recipeOnly = data.recipeOnly
            it.byRecipe = data.byRecipe
            it.hasAlcohol = data.hasAlcohol
            it.fastDeliveryRenrino = data.fastDeliveryRenrino.toRealmList()
            it.recipe = data.recipe
            it.provider = data.provider
            it.isActive = data.isActive
            it.erDeliveryAllowed = data.erDeliveryAllowed
            it.recipeSource = data.recipeSource
            it.recipeType = data.recipeType.value
            it.delayed = data.delayed
            it.takeAway = takeAwayRepoDbMapper.mapDb(data.takeAway)
            it.brand = data.brand
            it.category = data.category
        }
    }
}
