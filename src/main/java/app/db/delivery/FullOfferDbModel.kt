/*
 * Groups one OfferDbModel with its shelf-life, ingredient and bundle-offer lists, so they can be
 * passed around as a single value.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel

/**
 * By default the instance holds a default-built OfferDbModel and empty lists, never null.
 */
data class FullOfferDbModel(
    val offerDbModel: OfferDbModel = OfferDbModel(),
    val shelflife: List<ShelfLifeDbModel> = emptyList(),
    val ingredients: List<IngredientDbModel> = emptyList(),
    val bundleOffers: List<BundleOfferDbModel> = emptyList()
) : DbModel
