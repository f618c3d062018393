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
internal class FullOfferDbRepoMapper(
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
        // The stored offer row is mapped field by field by offerDbRepoMapper; the parts stored in
        // their own tables (shelf life, ingredients, bundle offers) are added here.
        return offerDbRepoMapper.map(entity.offerDbModel).copy(
            shelfLife = entity.shelflife.map { offerDbRepoShelfLifeMapper.map(it) },
            ingredients = entity.ingredients.map { offerDbRepoIngredientMapper.map(it) },
            isGiftHighlighted = entity.offerDbModel.isGiftHighlighted,
            // stored bundle offers replace the bundle's own offers only when there are any
            bundle = offerDbRepoBundleMapper.map(entity.offerDbModel.bundle ?: BundleDbModel()).let { bundle ->
                val bundleOffers = entity.bundleOffers.map { offerDbRepoBundleOffersMapper.map(it) }
                // An empty stored list keeps the offers that came from the bundle row itself, so a
                // row saved without separate bundle offers still shows them.
                if (bundleOffers.isNotEmpty()) bundle.copy(offers = bundleOffers) else bundle
            },
        )
    }
    /**
     * The reverse split writes bundle offers to their own list while offerDbRepoMapper builds the
     * main row from the same OfferRepo, and map above gives that list precedence on reading back.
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
