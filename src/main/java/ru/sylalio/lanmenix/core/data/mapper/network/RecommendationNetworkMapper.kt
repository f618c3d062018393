/*
 * Converts a network recommendation response into the repository model by turning each recommended
 * product into an offer. map walks the response's data list. For each entry it passes the product
 * payload and that entry's algorithm code to mapToOffer. mapToOffer copies most fields straight
 * across and sends discount, specials, ingredients and the renrino value through the injected
 * sub-mappers. Offers keep the order of the entries in the response.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferRenrinoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferDiscountMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferIngredientMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferSpecialMapper
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.model.recommendation.RecommendationRepo
import ru.sylalio.lanmenix.core.network.dto.recommendation.ProductDataApi
import ru.sylalio.lanmenix.core.network.dto.recommendation.RecommendationApi

class RecommendationNetworkMapper(
    private val discountMapper: OfferDiscountMapper,
    private val specialMapper: OfferSpecialMapper,
    private val ingredientMapper: OfferIngredientMapper,
    private val renrinoMapper: OfferRenrinoMapper,
) : NetworkRepoMapper<RecommendationRepo, RecommendationApi> {
    /**
     * Starts from OfferRepo.defaultOffer, so any offer field not listed here keeps the default's
     * value. The recommendation code is stored as the offer's algorithm, so each offer records
     * which entry produced it. The delivery date is wrapped in a DeliveryOfferIntervalRepo instead
     * of being copied as is.
     */
    private fun mapToOffer(
        networkModel: ProductDataApi,
        recommendationCode: String
    ) =
        OfferRepo.defaultOffer.copy(
            active = networkModel.active,
            adultsOnly = networkModel.adultsOnly,
            renrino = renrinoMapper.map(networkModel.renrino),
            availableCount = networkModel.availableCount,
            discount = discountMapper.map(networkModel.discount),
            ean = networkModel.ean,
            fastDelivery = networkModel.fastDelivery,
            gift = networkModel.gift,
            hasAlcohol = networkModel.hasAlcohol,
            id = networkModel.id,
            ingredients = networkModel.ingredients.map(ingredientMapper::map),
            isExp = networkModel.isExp,
            isPku = networkModel.isPku,
            isRecipe = networkModel.isRecipe,
            isStm = networkModel.isStm,
            isVmt = networkModel.isVmt,
            minBuyAmount = networkModel.minBuyAmount,
            name = networkModel.name,
            oldPrice = networkModel.oldPrice,
            pickupOnly = networkModel.pickupOnly,
            pictures = networkModel.pictures,
            price = networkModel.price,
            rate = networkModel.rate,
            recipeDeliveryAllowed = networkModel.recipeDeliveryAllowed,
            recipeOnly = networkModel.recipeOnly,
            sort = networkModel.sort,
            specials = networkModel.specials.map(specialMapper::map),
            storeCount = networkModel.storeCount,
            type = networkModel.type,
            vendor = networkModel.vendor,
            weight = networkModel.weight,
            pickupDate = networkModel.pickupDate,
            bonus = networkModel.bonus,
            deliveryInterval = DeliveryOfferIntervalRepo(networkModel.deliveryDate),
            algorithm = recommendationCode
        )

    /**
     * Produces one offer per data entry, so an empty data list gives a RecommendationRepo holding
     * an empty list.
     */
    override fun map(networkModel: RecommendationApi) =
        RecommendationRepo(networkModel.data.map {
            // Each entry carries its own algorithm value, so offers from one response may end up
            // with different algorithm codes.
            mapToOffer(it.data, it.algorithm)
        })
}
