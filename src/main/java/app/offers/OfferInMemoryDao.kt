/*
 * Declares suspend inserts, reads and deletes over offers and their child rows. Ingredient and
 * bundle rows each have a delete keyed by offer id, so a caller can clear an offer's old children
 * before inserting its new ones.
 */
package app.offers

import app.db.delivery.FullOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel

/**
 * The offer tables' DAO as OfferNotificationDao_Impl implements it: offers with their shelf-life,
 * ingredient and bundle rows, read by recommendation tab, search query or ids.
 */
interface OfferInMemoryDao {
    suspend fun insertOffer(model: OfferDbModel)

    suspend fun insertIngredients(list: List<IngredientDbModel>)

    suspend fun insertOfferIngredientXRefs(list: List<OfferIngredientXRef>)

    suspend fun deleteIngredientsByOfferId(offerId: Int)

    suspend fun insertBundleOffers(list: List<BundleOfferDbModel>)

    suspend fun deleteBundleOffersByOfferId(offerId: Int)

    suspend fun insertShelfLives(list: List<ShelfLifeDbModel>)

    /**
     * Tab reads return plain OfferDbModel rows. Search and id reads return FullOfferDbModel.
     */
    suspend fun getOffersByTabId(tabId: String): List<OfferDbModel>

    suspend fun getOffersBySearchQuery(searchQuery: String): List<FullOfferDbModel>

    suspend fun getOffersByIds(ids: Array<Int>): List<FullOfferDbModel>

    /**
     * Search results and tab results are cleared by their own keys, and deleteAllOffers clears
     * everything.
     */
    suspend fun deleteBySearchQuery(searchQuery: String)

    suspend fun deleteByTabId(tabId: String)

    suspend fun deleteAllOffers()
}
