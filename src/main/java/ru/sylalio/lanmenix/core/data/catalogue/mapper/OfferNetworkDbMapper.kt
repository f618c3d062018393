/*
 * Converts one offer from the network DTO into the database aggregate FullOfferDbModel, which
 * holds the offer row, its shelf-life entries, its ingredients and its bundle offers. mapDb and
 * mapDbWithLoyalty build the same aggregate. The only difference is the loyalty map that mapOffer
 * reads to fill totalBonusSpasibo. Installment and grouping conversion go to the two injected
 * mappers, and each other nested structure goes to a private helper. Bundle offers are converted
 * twice: once inside the offer's bundle field and once as the aggregate's separate list.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ReductionDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel
import ru.sylalio.lanmenix.core.db.offer.models.StepDbModel
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.offer.dto.DiscountApi
import ru.sylalio.lanmenix.core.network.offer.dto.IngredientApi
import ru.sylalio.lanmenix.core.network.offer.dto.InstructionApi
import ru.sylalio.lanmenix.core.network.offer.dto.LoyaltyApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.ShelfLifeApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesInfoApi
import ru.sylalio.lanmenix.core.network.offer.dto.bundle.BundleApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyProgramApi

import app.db.delivery.RenrinoDbModel
import app.db.delivery.RenrinoFilterDbModel
import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.FullOfferDbModel
import app.db.delivery.InstructionDdModel
import app.db.delivery.LoyaltyProgramDbModel
import app.db.delivery.MapDbModel
import app.db.delivery.PromotedDbModel
import app.db.delivery.WowSalesInfoDbModel

/**
 * Keeps no mutable fields of its own; apart from the two delegate mappers, each result depends
 * only on the arguments passed in.
 */
class OfferNetworkDbMapper(
    private val offerInstallmentNetworkDbMapper: OfferInstallmentNetworkDbMapper,
    private val offerGroupingNetworkDbMapper: OfferGroupingNetworkDbMapper
) : NetworkDbMapperFacade<OfferApi, FullOfferDbModel> {
    /**
     * Calls mapOffer without a loyalty map, so totalBonusSpasibo in the result is always 0. The
     * four parts are built in argument order: offer, shelf life, ingredients, bundle offers.
     */
    override fun mapDb(data: OfferApi): FullOfferDbModel {
        return FullOfferDbModel(
            mapOffer(data),
            mapShelfLife(data.shelflife),
            mapIngredients(data.ingredients),
            mapBundleOffers(data.bundle)
        )
    }

    override fun mapNetwork(data: FullOfferDbModel): OfferApi {
        return OfferApi()
    }


    /**
     * The loyalty map is keyed by offer id, and only the entry for data.id is read. Example: with
     * loyalty = {42 -> totalBonusSpasibo 150} and data.id = 42 the offer gets 150, while data.id =
     * 7 gets 0. An empty map gives the same result as mapDb.
     */
    fun mapDbWithLoyalty(data: OfferApi, loyalty: Map<Int, LoyaltyApi>): FullOfferDbModel {
        return FullOfferDbModel(
            mapOffer(data, loyalty),
            mapShelfLife(data.shelflife),
            mapIngredients(data.ingredients),
            mapBundleOffers(data.bundle)
        )
    }

    /**
     * Most fields are copied unchanged. The nullable nested DTOs discount, loyaltyProgram and
     * renrino stay null when absent, but bundle is never null because mapBundle substitutes an
     * empty BundleDbModel.
     */
    private fun mapOffer(data: OfferApi, loyalty: Map<Int, LoyaltyApi>? = null): OfferDbModel {
        // totalBonusSpasibo falls back to 0 both when loyalty is null and when the map has no
        // entry for this id. The installment goes through the installment mapper, and each
        // grouping gets one call to the grouping mapper, keeping list order.
        return OfferDbModel(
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
            discount = data.discount?.let { mapDiscount(it) },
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
            instruction = mapInstruction(data.instruction),
            specials = mapSpecials(data),
            loyalty = data.loyaltyProgram?.let { mapLoyaltyProgram(it) },
            parentId = data.parentId,
            metaParentId = data.metaParentId,
            timestamp = data.timestamp,
            searchQuery = data.searchQuery,
            isContextOffer = data.isContextOffer,
            formIds = data.formIds,
            renrino = data.renrino?.let { mapRenrino(it) },
            bundle = mapBundle(data.bundle),
            isShelfLifeExpired = data.isShelfLifeExpired,
            type = data.type,
            isRecipe = data.isRecipe,
            fastDelivery = data.fastDelivery,
            isVMT = data.isVMT,
            isSTM = data.isSTM,
            wowSaleStock = data.wowSaleStock,
            wowSaleLimit = data.wowSaleLimit,
            isRecipeDeliveryAllowed = data.isRecipeDeliveryAllowed,
            offerInstallment = offerInstallmentNetworkDbMapper.mapDb(data.installment),
            preorder = data.preorder,
            isNMT = data.isNMT,
            shortName = data.shortName,
            minPrice = data.minPrice,
            groupings = data.groupings.map { offerGroupingNetworkDbMapper.mapDb(it) },
            wowSales = mapWowSalesInfo(data.wowSalesInfoApi),
            totalBonusSpasibo = loyalty?.get(data.id)?.totalBonusSpasibo ?: 0,
            isGiftHighlighted = data.isGiftHighlighted
        )
    }

    /**
     * Filters and promoted stay null when the response omits them rather than becoming empty
     * lists. Each filter key/value pair becomes one MapDbModel. Arguments are positional, so their
     * order has to match the RenrinoDbModel constructor.
     */
    private fun mapRenrino(renrino: RenrinoApi): RenrinoDbModel {
        return RenrinoDbModel(
            renrino.filters?.let { filters ->
                RenrinoFilterDbModel(filters.data.map { MapDbModel(it.key, it.value) })
            },
            renrino.count,
            renrino.minPrice,
            renrino.promoted?.map { PromotedDbModel(it.offerId, it.title) }
        )
    }

    /**
     * A null bundle yields a default-constructed BundleDbModel, so the offer row always carries a
     * bundle value. Its offer list uses the same per-offer mapping as mapBundleOffers, so the two
     * stay consistent only if both are edited together.
     */
    private fun mapBundle(bundle: BundleApi?): BundleDbModel {
        return bundle?.let {
            BundleDbModel(
                it.name,
                it.price,
                it.oldPrice,
                it.offers.map { offer ->
                    BundleOfferDbModel(
                        id = offer.id,
                        price = offer.price,
                        oldPrice = offer.oldPrice
                    )
                }
            )
        } ?: BundleDbModel()
    }

    /**
     * Returns an empty list when data is null. Example: a bundle with one offer (id 5, price 100,
     * oldPrice 120) gives a single BundleOfferDbModel(id = 5, price = 100, oldPrice = 120).
     */
    private fun mapBundleOffers(data: BundleApi?): List<BundleOfferDbModel> {
        return data?.offers?.map { offer ->
            BundleOfferDbModel(
                id = offer.id,
                price = offer.price,
                oldPrice = offer.oldPrice
            )
        } ?: emptyList()
    }

    /**
     * Arguments are positional (from, discount price, percent), so their order has to match the
     * DiscountDbModel constructor.
     */
    private fun mapDiscount(discount: DiscountApi): DiscountDbModel {
        return DiscountDbModel(discount.from, discount.discountPrice, discount.percent)
    }

    /**
     * Keeps the input's order and size, and an empty list gives an empty list; only id and name
     * are kept.
     */
    private fun mapIngredients(list: List<IngredientApi>): List<IngredientDbModel> {
        return list.map {
            IngredientDbModel(it.id, it.name)
        }
    }

    /**
     * Each instruction keeps only its title and text, in the input's order.
     */
    private fun mapInstruction(list: List<InstructionApi>): List<InstructionDdModel> {
        return list.map {
            InstructionDdModel(it.title, it.text)
        }
    }

    /**
     * Positional arguments; reordering fields of LoyaltyProgramDbModel means reordering them here
     * too.
     */
    private fun mapLoyaltyProgram(loyaltyProgram: LoyaltyProgramApi): LoyaltyProgramDbModel {
        return LoyaltyProgramDbModel(
            loyaltyProgram.program,
            loyaltyProgram.code,
            loyaltyProgram.title,
            loyaltyProgram.limit,
            loyaltyProgram.price
        )
    }

    /**
     * The second field (offerId) is always set to 0 here. The shown code never fills in a real value.
     */
    private fun mapShelfLife(list: List<ShelfLifeApi>): List<ShelfLifeDbModel> {
        return list.map {
            ShelfLifeDbModel(it.id, 0, it.date, it.price)
        }
    }

    /**
     * Null specials give an empty list. Each special is linked to its parent through offerId =
     * api.id, and each step gets specialId from the enclosing special, so the links come from the
     * DTO nesting. Example: offer 10 with special 3 that has two steps yields SpecialsDbModel(id =
     * 3, offerId = 10) with two StepDbModel entries, both with specialId = 3. A step without a
     * reduction keeps reduction null.
     */
    private fun mapSpecials(api: OfferApi): List<SpecialsDbModel> {
        return api.specials?.map {
            SpecialsDbModel(
                id = it.id,
                offerId = api.id,
                text = it.text,
                title = it.title,
                type = it.type,
                countLimit = it.countLimit,
                bonus = it.bonus,
                promoUrl = it.promoUrl,
                steps = it.steps.map { step ->
                    StepDbModel(
                        count = step.count,
                        specialId = it.id,
                        reduction = step.reduction?.let { reduction ->
                            ReductionDbModel(
                                offerId = reduction.offerId,
                                quantity = reduction.quantity,
                                price = reduction.price,
                                value = reduction.value,
                                units = reduction.units
                            )
                        }
                    )
                }
            )
        } ?: emptyList()
    }

    /**
     * The parameter is non-null, so every mapped offer gets a WowSalesInfoDbModel with stock and
     * limit copied as they are.
     */
    private fun mapWowSalesInfo(data: WowSalesInfoApi): WowSalesInfoDbModel {
        return WowSalesInfoDbModel(
            stock = data.stock,
            limit = data.limit
        )
    }
}
