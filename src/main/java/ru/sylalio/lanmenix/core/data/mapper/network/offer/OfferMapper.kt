/*
 * Converts an offer in both directions between the network model OfferApi and the repository model
 * OfferRepo. Plain fields are copied by name. Each nested part (discount, specials, shelf life,
 * instructions, ingredients, loyalty program, renrino, bundle, installment) goes to its own
 * injected mapper, and specials reach their steps and reductions through OfferSpecialMapper and
 * OfferStepsMapper. map fills in defaults for missing network parts, while mapDto writes the
 * repository values back as they are. The class keeps no state beyond the injected mappers, so the
 * two methods can be called in any order.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.dto.offer.BundleApi
import ru.sylalio.lanmenix.core.network.dto.offer.DiscountApi
import ru.sylalio.lanmenix.core.network.dto.offer.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.dto.offer.OfferApi

/**
 * Lists are converted element by element with the matching mapper, so order and size are kept; for
 * example, three ingredients in give three ingredients out, and an empty list stays empty. Unlike
 * the other nested objects, installment is passed to installmentMapper with no default fallback,
 * so that mapper alone decides what happens to its input. The network list field is spelled
 * shelflife and the repository one shelfLife, so a rename on either side must follow that
 * spelling.
 */
class OfferMapper(
    private val shelfLifeMapper: OfferShelfLifeMapper,
    private val discountMapper: OfferDiscountMapper,
    private val specialMapper: OfferSpecialMapper,
    private val instructionMapper: OfferInstructionMapper,
    private val ingredientMapper: OfferIngredientMapper,
    private val loyaltyProgramMapper: OfferLoyaltyProgramMapper,
    private val renrinoMapper: OfferRenrinoMapper,
    private val bundleMapper: OfferBundleMapper,
    private val installmentMapper: OfferInstallmentMapper
) : RepoNetworkMapperFacade<OfferRepo, OfferApi> {

    /**
     * Null nested objects (discount, loyalty program, renrino, bundle) are replaced with
     * default-constructed API objects before mapping, so the repository model always holds a
     * non-null value. Null specials become an empty list and a null registry URL becomes an empty
     * string. The delivery interval is never read from the network model and always starts as a
     * default instance. The last constructor argument is passed positionally, so it must stay last
     * and keep matching the final parameter of OfferRepo.
     */
    override fun map(networkModel: OfferApi) = OfferRepo(
        id = networkModel.id,
        ean = networkModel.ean,
        name = networkModel.name,
        vendor = networkModel.vendor,
        pictures = networkModel.pictures,
        price = networkModel.price,
        oldPrice = networkModel.oldPrice,
        rate = networkModel.rate,
        sort = networkModel.sort,
        bonus = networkModel.bonus,
        minBuyAmount = networkModel.minBuyAmount,
        storeCount = networkModel.storeCount,
        availableCount = networkModel.availableCount,
        active = networkModel.active,
        recipeOnly = networkModel.recipeOnly,
        adultsOnly = networkModel.adultsOnly,
        hasAlcohol = networkModel.hasAlcohol,
        discount = discountMapper.map(networkModel.discount ?: DiscountApi()),
        specials = networkModel.specials?.map { special ->
            specialMapper.map(special)
        }.orEmpty(),
        gift = networkModel.gift,
        country = networkModel.country,
        temperature = networkModel.temperature,
        weight = networkModel.weight,
        deliveryFreeFrom = networkModel.deliveryFreeFrom,
        pickupDate = networkModel.pickupDate,
        pickupOnly = networkModel.pickupOnly,
        isPku = networkModel.isPku,
        reviewsCount = networkModel.reviewsCount,
        shelfLife = networkModel.shelflife.map { shelf -> shelfLifeMapper.map(shelf) },
        instruction = networkModel.instruction.map { instruction ->
            instructionMapper.map(instruction)
        },
        ingredients = networkModel.ingredients.map { ingredient ->
            ingredientMapper.map(ingredient)
        },
        loyaltyProgram = loyaltyProgramMapper.map(networkModel.loyaltyProgram ?: LoyaltyProgramApi()),
        govRegistryDrugsUrl = networkModel.govRegistryDrugsUrl.orEmpty(),
        deliveryOfferInterval = DeliveryOfferIntervalRepo(),
        timestamp = networkModel.timestamp,
        isRecipe = networkModel.isRecipe,
        parentId = networkModel.parentId,
        metaParentId = networkModel.metaParentId,
        searchQuery = networkModel.searchQuery,
        isContextOffer = networkModel.isContextOffer,
        formIds = networkModel.formIds,
        renrino = renrinoMapper.map(networkModel.renrino ?: RenrinoApi()),
        bundle = bundleMapper.map(networkModel.bundle ?: BundleApi()),
        isShelfLifeExpired = networkModel.isShelfLifeExpired,
        type = networkModel.type,
        fastDelivery = networkModel.fastDelivery,
        isVMT = networkModel.isVMT,
        isSTM = networkModel.isSTM,
        wowSaleStock = networkModel.wowSaleStock,
        wowSaleLimit = networkModel.wowSaleLimit,
        isRecipeDeliveryAllowed = networkModel.isRecipeDeliveryAllowed,
        installment = installmentMapper.map(networkModel.installment),
        ""
    )

    /**
     * Because map replaced nulls with defaults, a round trip does not restore them. A missing
     * discount, loyalty program, renrino or bundle comes back as the mapped default object, a null
     * specials list comes back as an empty list, and a null registry URL comes back as an empty
     * string. wowSaleStock, wowSaleLimit, isRecipeDeliveryAllowed, installment and
     * deliveryOfferInterval are not passed to OfferApi here, so their repository values are not
     * carried into the network model.
     */
    override fun mapDto(data: OfferRepo) = OfferApi(
        id = data.id,
        ean = data.ean,
        name = data.name,
        vendor = data.vendor,
        pictures = data.pictures,
        price = data.price,
        oldPrice = data.oldPrice,
        rate = data.rate,
        sort = data.sort,
        bonus = data.bonus,
        minBuyAmount = data.minBuyAmount,
        storeCount = data.storeCount,
        availableCount = data.availableCount,
        active = data.active,
        recipeOnly = data.recipeOnly,
        adultsOnly = data.adultsOnly,
        hasAlcohol = data.hasAlcohol,
        discount = discountMapper.mapDto(data.discount),
        specials = data.specials.map { special ->
            specialMapper.mapDto(special)
        },
        gift = data.gift,
        country = data.country,
        temperature = data.temperature,
        weight = data.weight,
        govRegistryDrugsUrl = data.govRegistryDrugsUrl,
        deliveryFreeFrom = data.deliveryFreeFrom,
        pickupDate = data.pickupDate,
        pickupOnly = data.pickupOnly,
        isPku = data.isPku,
        reviewsCount = data.reviewsCount,
        shelflife = data.shelfLife.map { shelfLife -> shelfLifeMapper.mapDto(shelfLife) },
        instruction = data.instruction.map { instruction ->
            instructionMapper.mapDto(instruction)
        },
        ingredients = data.ingredients.map { ingredient ->
            ingredientMapper.mapDto(ingredient)
        },
        loyaltyProgram = loyaltyProgramMapper.mapDto(data.loyaltyProgram),
        parentId = data.parentId,
        metaParentId = data.metaParentId,
        timestamp = data.timestamp,
        searchQuery = data.searchQuery,
        isContextOffer = data.isContextOffer,
        formIds = data.formIds,
        renrino = renrinoMapper.mapDto(data.renrino),
        bundle = bundleMapper.mapDto(data.bundle),
        isShelfLifeExpired = data.isShelfLifeExpired,
        type = data.type,
        isRecipe = data.isRecipe,
        fastDelivery = data.fastDelivery,
        isSTM = data.isSTM,
        isVMT = data.isVMT
    )
}
