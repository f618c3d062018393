/*
 * Converts a whole catalogue offer between the database row model and the repository model. Plain
 * fields are copied by name. Each nested part (discount, loyalty, instructions, specials, renrino,
 * bundle, installment, groupings and wow-sales info) goes to its own injected mapper, using map on
 * the way in and mapDb on the way out. Apart from those sub-mappers the class holds no state, so
 * the two methods can be called in any order. The repository field isFavorite and the db field
 * isFavourite carry the same value under different spellings.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.offer.installment.OfferInstallmentDbModel
import app.db.delivery.RenrinoDbModel
import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.LoyaltyProgramDbModel
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferInstallmentDbRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel

/**
 * Each constructor argument converts one nested part of an offer. The list-valued parts
 * (instruction, specials and groupings) pass through their mappers one element at a time with
 * List.map, so each list keeps its order and size.
 */
internal class OfferDbRepoMapper(
    private val offerDbRepoInstructionMapper: OfferDbRepoInstructionMapper,
    private val offerDbRepoLoyaltyProgramMapper: OfferDbRepoLoyaltyProgramMapper,
    private val offerDbRepoDiscountMapper: OfferDbRepoDiscountMapper,
    private val offerDbRepoAnalogsMapper: OfferDbRepoAnalogsMapper,
    private val offerDbRepoBundleMapper: OfferDbRepoBundleMapper,
    private val offerDbGroupingMapper: OfferDbRepoGroupingMapper,
    private val offerInstallmentMapper: OfferInstallmentDbRepoMapper,
    private val offerDbWowSalesInfoMapper: OfferDbWowSalesInfoMapper,
    private val offerDbRepoSpecialsMapper: OfferDbRepoSpecialsMapper,
) : RepoDbMapperFacade<OfferRepo, OfferDbModel> {
    /**
     * Starts from OfferRepo.getDefaultOffer() and overrides fields with copy, so any OfferRepo
     * field not named here keeps its default value. Nullable nested db parts are replaced by a
     * default-constructed db model before mapping. For example, a row with discount = null is
     * mapped as DiscountDbModel(), which gives a non-null discount built from that model's
     * defaults. The same fallback applies to loyalty, renrino, bundle and offerInstallment.
     * govRegistryDrugsUrl becomes an empty string when null. wowSales is passed to its mapper as
     * it stands, with no such fallback.
     */
    override fun map(entity: OfferDbModel): OfferRepo = OfferRepo.getDefaultOffer().copy(
        id = entity.id,
        ean = entity.ean,
        name = entity.name,
        vendor = entity.vendor,
        pictures = entity.pictures,
        price = entity.price,
        oldPrice = entity.oldPrice,
        rate = entity.rate,
        sort = entity.sort,
        bonus = entity.bonus,
        minBuyAmount = entity.minBuyAmount,
        storeCount = entity.storeCount,
        availableCount = entity.availableCount,
        active = entity.active,
        preorder = entity.preorder,
        recipeOnly = entity.recipeOnly,
        adultsOnly = entity.adultsOnly,
        hasAlcohol = entity.hasAlcohol,
        discount = offerDbRepoDiscountMapper.map(entity.discount ?: DiscountDbModel()),
        gift = entity.gift,
        country = entity.country,
        temperature = entity.temperature,
        weight = entity.weight,
        govRegistryDrugsUrl = entity.govRegistryDrugsUrl.orEmpty(),
        deliveryFreeFrom = entity.deliveryFreeFrom,
        pickupDate = entity.pickupDate,
        pickupOnly = entity.pickupOnly,
        isPku = entity.isPku,
        reviewsCount = entity.reviewsCount,
        instruction = entity.instruction.map { offerDbRepoInstructionMapper.map(it) },
        specials = entity.specials.map { offerDbRepoSpecialsMapper.map(it) },
        loyaltyProgram = offerDbRepoLoyaltyProgramMapper.map(
            entity.loyalty ?: LoyaltyProgramDbModel()
        ),
        parentId = entity.parentId,
        metaParentId = entity.metaParentId,
        timestamp = entity.timestamp,
        searchQuery = entity.searchQuery,
        isContextOffer = entity.isContextOffer,
        formIds = entity.formIds,
        renrino = offerDbRepoAnalogsMapper.map(entity.renrino ?: RenrinoDbModel()),
        bundle = offerDbRepoBundleMapper.map(entity.bundle ?: BundleDbModel()),
        isShelfLifeExpired = entity.isShelfLifeExpired,
        type = entity.type,
        isRecipe = entity.isRecipe,
        fastDelivery = entity.fastDelivery,
        isVMT = entity.isVMT,
        isSTM = entity.isSTM,
        wowSaleStock = entity.wowSaleStock,
        wowSaleLimit = entity.wowSaleLimit,
        isRecipeDeliveryAllowed = entity.isRecipeDeliveryAllowed,
        installment = offerInstallmentMapper.map(entity.offerInstallment ?: OfferInstallmentDbModel()),
        isNMT = entity.isNMT,
        shortName = entity.shortName,
        minPrice = entity.minPrice,
        groupings = entity.groupings.map{offerDbGroupingMapper.map(it)},
        wowSalesInfo = offerDbWowSalesInfoMapper.map(entity.wowSales),
        totalBonusSpasibo = entity.totalBonusSpasibo,
        isFavorite = entity.isFavourite,
        strategy = entity.strategy,
    )

    /**
     * Builds OfferDbModel directly rather than copying a default, so every db field named here
     * comes from data. Each nested part is converted through the matching sub-mapper's mapDb.
     * Discount and loyalty are therefore always written as built models, so a part that was null
     * when read through map is stored back as the default-derived model. A null
     * govRegistryDrugsUrl read through map is likewise written back as an empty string.
     */
    override fun mapDb(data: OfferRepo): OfferDbModel = OfferDbModel(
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
        discount = offerDbRepoDiscountMapper.mapDb(data = data.discount),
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
        instruction = data.instruction.map { offerDbRepoInstructionMapper.mapDb(it) },
        specials = data.specials.map { offerDbRepoSpecialsMapper.mapDb(it) },
        strategy = data.strategy,
        loyalty = offerDbRepoLoyaltyProgramMapper.mapDb(data = data.loyaltyProgram),
        parentId = data.parentId,
        metaParentId = data.metaParentId,
        timestamp = data.timestamp,
        searchQuery = data.searchQuery,
        isContextOffer = data.isContextOffer,
        formIds = data.formIds,
        renrino = offerDbRepoAnalogsMapper.mapDb(data = data.renrino),
        bundle = offerDbRepoBundleMapper.mapDb(data = data.bundle),
        isShelfLifeExpired = data.isShelfLifeExpired,
        type = data.type,
        isRecipe = data.isRecipe,
        fastDelivery = data.fastDelivery,
        isSTM = data.isSTM,
        isVMT = data.isVMT,
        wowSaleStock = data.wowSaleStock,
        wowSaleLimit = data.wowSaleLimit,
        isRecipeDeliveryAllowed = data.isRecipeDeliveryAllowed,
        offerInstallment = offerInstallmentMapper.mapDb(data = data.installment),
        isNMT = data.isNMT,
        shortName = data.shortName,
        minPrice = data.minPrice,
        groupings = data.groupings.map { offerDbGroupingMapper.mapDb(it) },
        wowSales = offerDbWowSalesInfoMapper.mapDb(data = data.wowSalesInfo),
        totalBonusSpasibo = data.totalBonusSpasibo,
        isFavourite = data.isFavorite
    )
}
