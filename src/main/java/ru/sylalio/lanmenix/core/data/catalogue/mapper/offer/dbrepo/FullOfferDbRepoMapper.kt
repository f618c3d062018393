package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferInstallmentDbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.offer.DeliveryOfferIntervalMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

import app.db.delivery.RenrinoDbModel
import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.FullOfferDbModel
import app.db.delivery.LoyaltyProgramDbModel
import app.offer.installment.OfferInstallmentDbModel

/**
 * Assembles an OfferRepo from the stored offer row plus its separately stored shelf life,
 * ingredients and bundle offers, and splits it back the same way.
 */
class FullOfferDbRepoMapper(
    private val offerDbRepoShelfLifeMapper: OfferDbRepoShelfLifeMapper,
    private val offerDbRepoInstructionMapper: OfferDbRepoInstructionMapper,
    private val offerDbRepoIngredientMapper: OfferDbRepoIngredientMapper,
    private val offerDbRepoLoyaltyProgramMapper: OfferDbRepoLoyaltyProgramMapper,
    private val offerDbRepoDiscountMapper: OfferDbRepoDiscountMapper,
    private val offerDbRepoSpecialsMapper: OfferDbRepoSpecialsMapper,
    private val offerDbRepoAnalogsMapper: OfferDbRepoAnalogsMapper,
    private val offerDbRepoBundleMapper: OfferDbRepoBundleMapper,
    private val offerDbRepoBundleOffersMapper: OfferDbRepoBundleOffersMapper,
    private val offerDbRepoDeliveryIntervals: DeliveryOfferIntervalMapper,
    private val offerInstallmentMapper: OfferInstallmentDbRepoMapper,
    private val offerDbGroupingMapper: OfferDbRepoGroupingMapper,
    private val offerDbWowSalesInfoMapper: OfferDbWowSalesInfoMapper,
    private val offerDbRepoMapper: OfferDbRepoMapper
) : RepoDbMapperFacade<OfferRepo, FullOfferDbModel> {
    override fun map(entity: FullOfferDbModel): OfferRepo {
        // Arguments are positional, so their order must match the OfferRepo constructor exactly;
        // inserting or moving one shifts every later value into the wrong property.
        return OfferRepo(
            entity.offerDbModel.id,
            entity.offerDbModel.name,
            entity.offerDbModel.category,
            entity.offerDbModel.manufacturer,
            entity.offerDbModel.form.toList(),
            entity.offerDbModel.priceWithDiscount,
            entity.offerDbModel.stock,
            entity.offerDbModel.recipeRequired,
            entity.offerDbModel.requiresRegistration,
            entity.offerDbModel.promoted,
            entity.offerDbModel.number,
            entity.offerDbModel.price,
            entity.offerDbModel.drugstoreCount,
            entity.offerDbModel.categoryId,
            entity.offerDbModel.brand,
            entity.offerDbModel.shelfLifeDate,
            entity.offerDbModel.creationDate,
            offerDbRepoDiscountMapper.map(entity.offerDbModel.discount ?: DiscountDbModel()),
            entity.offerDbModel.specials.map { offerDbRepoSpecialsMapper.map(it) },
            entity.offerDbModel.shelfLifeHref,
            entity.offerDbModel.packageQuantity,
            entity.offerDbModel.renrinoHref,
            entity.offerDbModel.status,
            entity.offerDbModel.producingCountry,
            entity.offerDbModel.damage,
            entity.offerDbModel.fitPrescription,
            entity.offerDbModel.boemDiscount,
            entity.offerDbModel.quantity,
            entity.shelflife.map { offerDbRepoShelfLifeMapper.map(it) },
            entity.offerDbModel.instructions.map { offerDbRepoInstructionMapper.map(it) },
            entity.ingredients.map { offerDbRepoIngredientMapper.map(it) },
            offerDbRepoLoyaltyProgramMapper.map(entity.offerDbModel.loyaltyProgram ?: LoyaltyProgramDbModel()),
            entity.offerDbModel.imageHref ?: "",
            offerDbRepoDeliveryIntervals.map(entity.offerDbModel.deliveryIntervals),
            entity.offerDbModel.quote,
            entity.offerDbModel.packageKey,
            entity.offerDbModel.active,
            entity.offerDbModel.imageHrefLink,
            entity.offerDbModel.providerPrice,
            entity.offerDbModel.providerStock,
            entity.offerDbModel.reviewsCount.toList(),
            offerDbRepoAnalogsMapper.map(
                entity.offerDbModel.renrino ?: RenrinoDbModel()
            ),
            // stored bundle offers replace the bundle's own offers only when there are any
            offerDbRepoBundleMapper.map(entity.offerDbModel.bundle ?: BundleDbModel()).let { bundle ->
                val bundleOffers = entity.bundleOffers.map { offerDbRepoBundleOffersMapper.map(it) }
                // An empty stored list keeps the offers that came from the bundle row itself, so a
                // row saved without separate bundle offers still shows them.
                if (bundleOffers.isNotEmpty()) bundle.copy(offers = bundleOffers) else bundle
            },
            entity.offerDbModel.groupId,
            entity.offerDbModel.groupName,
            entity.offerDbModel.minOrderQuantity,
            entity.offerDbModel.greenPrice,
            entity.offerDbModel.requiresValidation,
            entity.offerDbModel.expressDelivery,
            entity.offerDbModel.chartId,
            entity.offerDbModel.directoryId,
            offerInstallmentMapper.map(entity.offerDbModel.installment ?: OfferInstallmentDbModel()),
            entity.offerDbModel.closestRegion,
            entity.offerDbModel.greenPriceBannerText,
            entity.offerDbModel.isGreenPriceBanner,
            entity.offerDbModel.groupingProperty.map { offerDbGroupingMapper.map(it) },
            entity.offerDbModel.promotedByRegion,
            false,
            entity.offerDbModel.directory,
            offerDbWowSalesInfoMapper.map(entity.offerDbModel.wowSalesInfo),
            entity.offerDbModel.comment,
            entity.offerDbModel.nomNum,
            entity.offerDbModel.step
        )
    }
    /**
     * The reverse split writes bundle offers to their own list while offerDbRepoMapper builds the
     * main row from the same OfferRepo, and map above gives that list precedence on reading back.
     * The hard-coded false written in map is not read back from the stored row, so that value is
     * lost on a round trip.
     */
    override fun mapDb(data: OfferRepo): FullOfferDbModel {
        return FullOfferDbModel(
            offerDbModel = offerDbRepoMapper.mapDb(data),
            shelflife = data.shelfLife.map { offerDbRepoShelfLifeMapper.mapDb(it) },
            ingredients = data.ingredients.map { offerDbRepoIngredientMapper.mapDb(it) },
            bundleOffers = data.bundle.offers.map { offerDbRepoBundleOffersMapper.mapDb(it) }
        )
    }
}
