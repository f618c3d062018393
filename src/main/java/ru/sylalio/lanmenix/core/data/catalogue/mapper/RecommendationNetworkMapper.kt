/*
 * Turns a recommendation response into a list of offer models. The loyalty section is converted
 * once into a map keyed by product id. Each recommended item is then mapped in order: the injected
 * discount, special, ingredient and renrino mappers handle the nested parts, and the map supplies
 * the bonus total. The output order matches the order of the response data.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferRenrinoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferDiscountMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferIngredientMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferSpecialMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.core.network.recommendation.dto.ProductDataApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationApi

class RecommendationNetworkMapper(
    private val discountMapper: OfferDiscountMapper,
    private val specialMapper: OfferSpecialMapper,
    private val ingredientMapper: OfferIngredientMapper,
    private val renrinoMapper: OfferRenrinoMapper,
) : NetworkRepoMapper<RecommendationRepo, RecommendationApi> {
    override fun map(networkModel: RecommendationApi): RecommendationRepo {
        // The map is built once per response, so every item reuses it instead of loyalty being
        // converted again for each product.
        val loyalty = networkModel.loyalty.toMap()
        val data = networkModel.data.map {
            mapToOffer(
                productData = it.data,
                algorithm = it.algorithm,
                loyalty = loyalty
            )
        }
        return RecommendationRepo(
            offers = data
        )
    }

    private fun mapToOffer(
        productData: ProductDataApi,
        algorithm: String,
        loyalty: Map<Int, LoyaltyApi>,
    ): OfferRepo {
        // A product with no loyalty entry gets null here, which later becomes a bonus total of 0.
        // For example, id 42 missing from the map yields totalBonusSpasibo = 0.
        val bonusSpasibo = loyalty[productData.id]

        // Starting from the default offer means any OfferRepo field not set below keeps its
        // default value. A new field in the model needs its own line here to be filled from the
        // response.
        return OfferRepo.getDefaultOffer().copy(
            active = productData.active,
            adultsOnly = productData.adultsOnly,
            renrino = renrinoMapper.map(productData.renrino),
            availableCount = productData.availableCount,
            discount = discountMapper.map(productData.discount),
            ean = productData.ean,
            fastDelivery = productData.fastDelivery,
            gift = productData.gift,
            hasAlcohol = productData.hasAlcohol,
            id = productData.id,
            ingredients = productData.ingredients.map {
                // Ingredients and specials keep their order and count, and an empty list maps to
                // an empty list.
                ingredientMapper.map(it)
            },
            isPku = productData.isPku,
            isRecipe = productData.isRecipe,
            isSTM = productData.isStm,
            isVMT = productData.isVmt,
            minBuyAmount = productData.minBuyAmount,
            name = productData.name,
            oldPrice = productData.oldPrice,
            pickupOnly = productData.pickupOnly,
            pictures = productData.pictures,
            price = productData.price,
            rate = productData.rate,
            isRecipeDeliveryAllowed = productData.recipeDeliveryAllowed,
            recipeOnly = productData.recipeOnly,
            sort = productData.sort,
            specials = productData.specials.map {
                specialMapper.map(it)
            },
            storeCount = productData.storeCount,
            type = productData.type,
            vendor = productData.vendor,
            weight = productData.weight,
            bonus = productData.bonus,
            pickupDate = productData.pickupDate,
            deliveryInterval = DeliveryOfferIntervalRepo(productData.deliveryDate),
            isSimilar = productData.isSimilar,
            totalBonusSpasibo = bonusSpasibo?.totalBonusSpasibo ?: 0
        )
    }
}
