/*
 * Converts an offer in both directions between the network DTO OfferApi and the repository model
 * OfferRepo. Flat fields are copied directly, and every nested structure (discount, specials,
 * shelf life, instructions, ingredients, loyalty program, renrino, bundle, installment, groupings,
 * wow sales info) goes to an injected sub-mapper. map fills in defaults for missing nested objects
 * and sets repo-only fields to fixed values, while mapDto sends back a smaller set of fields.
 * mapWithLoyalty runs map and then adds a bonus total looked up by offer id.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferBundleMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferDiscountMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.OfferRenrinoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.offer.dto.DiscountApi
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.bundle.BundleApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyProgramApi

/**
 * Both directions share these sub-mappers, and the class keeps no other state, so each result
 * depends only on the arguments passed in.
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
    private val installmentMapper: OfferInstallmentMapper,
    private val groupingMapper: OfferGroupingMapper,
    private val wowSalesInfoMapper: OfferWowSalesInfoMapper,
) : RepoNetworkMapperFacade<OfferRepo, OfferApi> {

    /**
     * A null discount, loyaltyProgram, renrino or bundle is replaced by a default-constructed DTO
     * before mapping, so the repo model always gets an object from the sub-mapper; for example, an
     * offer sent without a discount gets discountMapper.map(DiscountApi()). Null specials become
     * an empty list, and a null govRegistryDrugsUrl becomes an empty string. shelflife,
     * instruction, ingredients and groupings are mapped without a null check, and installment and
     * wowSalesInfoApi are handed to their mappers as they are. deliveryInterval, strategy,
     * isSimilar, totalBonusSpasibo and isFavorite are never read from the DTO and always start
     * from fixed values.
     */
    override fun map(networkModel: OfferApi): OfferRepo = OfferRepo(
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
        specials = networkModel.specials?.map { spec ->
            specialMapper.map(spec)
        } ?: emptyList(),
        gift = networkModel.gift,
        country = networkModel.country,
        temperature = networkModel.temperature,
        weight = networkModel.weight,
        deliveryFreeFrom = networkModel.deliveryFreeFrom,
        pickupDate = networkModel.pickupDate,
        pickupOnly = networkModel.pickupOnly,
        isPku = networkModel.isPku,
        reviewsCount = networkModel.reviewsCount,
        shelfLife = networkModel.shelflife
            .map { shelfLifeMapper.map(it) },
        instruction = networkModel.instruction
            .map { instructionMapper.map(it) },
        ingredients = networkModel.ingredients
            .map { ingredientMapper.map(it) },
        loyaltyProgram = loyaltyProgramMapper.map(
            networkModel.loyaltyProgram ?: LoyaltyProgramApi()
        ),
        govRegistryDrugsUrl = networkModel.govRegistryDrugsUrl.orEmpty(),
        deliveryInterval = DeliveryOfferIntervalRepo(),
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
        strategy = "",
        shortName = networkModel.shortName,
        minPrice = networkModel.minPrice,
        groupings = networkModel.groupings.map { groupingMapper.map(it) },
        preorder = networkModel.preorder,
        isSimilar = false,
        isNMT = networkModel.isNMT,
        wowSalesInfo = wowSalesInfoMapper.map(networkModel.wowSalesInfoApi),
        totalBonusSpasibo = 0,
        isGiftHighlighted = networkModel.isGiftHighlighted,
        isFavorite = false,
    )

    /**
     * Nested repo objects go back through each sub-mapper's mapDto, so a discount that map built
     * from a default DiscountApi comes back as that mapper's output, not as null. installment,
     * groupings, wow sales data, wowSaleStock, wowSaleLimit, isRecipeDeliveryAllowed, shortName,
     * minPrice and isGiftHighlighted are not passed, so the DTO gets OfferApi's default values for
     * them. Repo-only fields such as totalBonusSpasibo and isFavorite are dropped.
     */
    override fun mapDto(data: OfferRepo): OfferApi = OfferApi(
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
        preorder = data.preorder,
        recipeOnly = data.recipeOnly,
        adultsOnly = data.adultsOnly,
        hasAlcohol = data.hasAlcohol,
        discount = discountMapper.mapDto(data.discount),
        specials = data.specials.map { spec ->
            specialMapper.mapDto(spec)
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
        shelflife = data.shelfLife
            .map { shelfLifeMapper.mapDto(it) },
        instruction = data.instruction
            .map { instructionMapper.mapDto(it) },
        ingredients = data.ingredients
            .map { ingredientMapper.mapDto(it) },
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
        isVMT = data.isVMT,
        isNMT = data.isNMT,
    )

    /**
     * loyalty maps offer ids to loyalty data, and only the entry for this offer's id is read.
     * Example: if loyalty maps 42 to a LoyaltyApi whose totalBonusSpasibo is 150, an offer with id
     * 42 gets 150, while an offer with id 7 has no entry and keeps 0.
     */
    fun mapWithLoyalty(data: OfferApi, loyalty: Map<Int, LoyaltyApi>): OfferRepo {
        val offer = map(data)
        // copy changes only totalBonusSpasibo, so every other field equals what map produced,
        // including the fixed defaults.
        return offer.copy(totalBonusSpasibo = loyalty[data.id]?.totalBonusSpasibo ?: 0)
    }
}
