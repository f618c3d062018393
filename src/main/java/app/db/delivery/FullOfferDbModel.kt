package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel

/**
 * Wraps a base offer with shelf-life, ingredient and bundle lists, each defaulting to empty rather
 * than null.
 */
data class FullOfferDbModel(
    val offerDbModel: OfferDbModel = OfferDbModel(),
    val shelflife: List<FullOfferPageShelfLifeDbModel> = emptyList(),
    val ingredients: List<FullOfferPageIngredientDbModel> = emptyList(),
    val bundleOffers: List<BundleOffer> = emptyList()
) : DbModel
