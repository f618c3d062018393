/*
 * Keeps offers and availability-notification eans in two stores, a persistent dao and an in-memory
 * dao, behind the OfferDbClient interface. Reads pass straight to one store. Writes of full offers
 * go through two private helpers that save the offer row and then its shelf lives, ingredients,
 * ingredient links and bundle offers, each tied to the offer id. Category and barcode variants
 * first copy each model with parentId or ean overwritten; filter and tab variants stamp
 * searchQuery or tabId and write only to the in-memory store.
 */
package app.offers

import app.db.delivery.FullOfferDbModel
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef
import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

class OfferRepositoryImpl(
    private val dao: OfferDao,
    private val inMemoryDao: OfferInMemoryDao
) : OfferDbClient {

    /**
     * require throws IllegalArgumentException for an empty or whitespace-only ean, before anything
     * is written.
     */
    override suspend fun saveNotifyEan(ean: String) {
        require(ean.isNotBlank()) { "Пустой ean при попытке записи уведомления о наличии оффера" }
        dao.upsertNotification(OfferNotificationDbModel(ean))
    }

    /**
     * Unlike the single-ean variant, entries are not checked for blank values; the stored set is
     * replaced, so an empty set clears it.
     */
    override suspend fun saveEans(eans: Set<String>) {
        val models = eans.map { OfferNotificationDbModel(it) }
        dao.clearNotifications()
        dao.insertNotifications(models)
    }

    /**
     * Each emitted list becomes a Set, so equal entries collapse into one.
     */
    override fun observeOffers() = dao
        .observeOffers()
        .map { it.toSet() }

    override suspend fun getOffersByEans(eans: Array<String>) = dao.findOffersByNames(eans)

    override suspend fun getOffersByBarcode(barcode: String) = dao.findOffersByCode(barcode)

    override suspend fun getOffersByIds(ids: Array<Int>) = dao.findOffersByIds(ids)

    override suspend fun findById(id: Int) = dao.findOfferById(id)

    /**
     * Only the first offer matching the ean is returned, or null when none matches.
     */
    override suspend fun findByEan(ean: String) = dao.findOffersByName(ean).firstOrNull()

    override suspend fun getOffers(parentId: Int) = dao.findOffersByCategory(parentId)

    override suspend fun saveOffers(offers: List<FullOfferDbModel>) = upsertOfferDetails(offers)

    /**
     * Each offer is copied with parentId overwritten: an offer carrying parentId 3 saved under 7
     * is stored with 7, and the caller's list is not modified.
     */
    override suspend fun saveOffers(offers: List<FullOfferDbModel>, parentId: Int) =
        upsertOfferDetails(offers.map { it.copy(offerDbModel = it.offerDbModel.copy(parentId = parentId)) })

    /**
     * Every offer is stamped with the given barcode as its ean, overriding whatever ean it carried.
     */
    override suspend fun saveOffers(offers: List<FullOfferDbModel>, barcode: String) {
        upsertOfferDetails(offers.map {
            val copy = it.offerDbModel.copy(ean = barcode)
            it.copy(offerDbModel = copy)
        })
    }

    override suspend fun clearOffers(parentId: Int) = dao.deleteOffersByCategory(parentId)

    override suspend fun getOffersByFilter(rawFilter: String) = inMemoryDao.getOffersBySearchQuery(rawFilter)

    /**
     * Setting searchQuery to rawFilter is what lets getOffersByFilter and clearOffersByFilter find
     * these offers again with the same string.
     */
    override suspend fun insertOffersByFilter(offers: List<FullOfferDbModel>, rawFilter: String) =
        upsertBundleOffers(offers.map { it.copy(offerDbModel = it.offerDbModel.copy(searchQuery = rawFilter)) })

    override suspend fun clearOffersByFilter(rawFilter: String) = inMemoryDao.deleteBySearchQuery(rawFilter)

    override suspend fun insertOffers(offers: List<FullOfferDbModel>) = upsertBundleOffers(offers)

    /**
     * Reads offers whose tabId was set by replaceOffersByCategory.
     */
    override suspend fun loadOffersByTab(tabId: String) = inMemoryDao.getOffersByTabId(tabId)

    /**
     * Every offer is stamped with the given tab, and is written only to the in-memory store.
     */
    override suspend fun replaceOffersByCategory(offersRemote: List<OfferDbModel>, categoryId: String) {
        upsertOffers(offersRemote.map { it.copy(tabId = categoryId) })
    }

    private suspend fun upsertOfferDetails(offers: List<FullOfferDbModel>) {
        // Offers are written one at a time, each with its offer row first and its dependent rows
        // after.
        offers.forEach { offer ->
            dao.insertOffer(offer.offerDbModel)
            // Shelf lives are re-keyed to this offer's id whatever offerId they carried; no
            // earlier shelf lives are deleted first.
            val shelfLives = offer.shelflife
                .map { it.copy(offerId = offer.offerDbModel.id) }
            dao.insertShelfLives(shelfLives)
            dao.insertIngredients(offer.ingredients)
            // Earlier ingredient entries for this offer are deleted by id before the links are
            // rebuilt, one per entry in offer.ingredients.
            dao.deleteIngredientsByOfferId(offer.offerDbModel.id)
            val linkedIngredients = offer.ingredients.map { OfferIngredientXRef(offer.offerDbModel.id, it.id) }
            dao.insertOfferIngredientXRefs(linkedIngredients)
            // Bundle offers for this id are deleted and then re-inserted, so the stored ones are
            // exactly offer.bundleOffers.
            dao.deleteBundleOffersByOfferId(offer.offerDbModel.id)
            val bundleOffers = offer.bundleOffers
                .map { it.copy(offerId = offer.offerDbModel.id) }
            dao.insertBundleOffers(bundleOffers)
        }
    }

    /**
     * Only the offer rows are written, with no shelf lives, ingredients or bundle offers.
     */
    private suspend fun upsertOffers(offers: List<OfferDbModel>) {
        offers.forEach { offerDbModel ->
            inMemoryDao.insertOffer(offerDbModel)
        }
    }

    /**
     * Runs the same steps in the same order as upsertOfferDetails, but against the in-memory
     * store.
     */
    private suspend fun upsertBundleOffers(offers: List<FullOfferDbModel>) {
        offers.forEach { offer ->
            inMemoryDao.insertOffer(offer.offerDbModel)
            val shelfLives = offer.shelflife
                .map { it.copy(offerId = offer.offerDbModel.id) }
            inMemoryDao.insertShelfLives(shelfLives)
            inMemoryDao.insertIngredients(offer.ingredients)
            inMemoryDao.deleteIngredientsByOfferId(offer.offerDbModel.id)
            val linkedIngredients = offer.ingredients.map { OfferIngredientXRef(offer.offerDbModel.id, it.id) }
            inMemoryDao.insertOfferIngredientXRefs(linkedIngredients)
            inMemoryDao.deleteBundleOffersByOfferId(offer.offerDbModel.id)
            val bundleOffers = offer.bundleOffers
                .map { it.copy(offerId = offer.offerDbModel.id) }
            inMemoryDao.insertBundleOffers(bundleOffers)
        }
    }

    /**
     * The model is built from the ean alone, and deletion goes through the same notification model
     * type that saveNotifyEan writes.
     */
    override suspend fun deleteNotifyEan(ean: String) =
        dao.deleteNotifications(listOf(OfferNotificationDbModel(ean)))

    override suspend fun clearNotifications() = dao.clearNotifications()

    suspend fun deleteOffersByIds(ids: Array<Int>) = dao.deleteOffersByIds(ids)

    suspend fun deleteOffer(id: Int) = dao.deleteOfferById(id)

    /**
     * Both stores are cleared, the persistent one first.
     */
    override suspend fun clearCatalogue() {
        dao.clearCatalogue()
        inMemoryDao.deleteAllOffers()
    }

    override suspend fun deleteAllOffers() {
        dao.deleteAllOffers()
        inMemoryDao.deleteAllOffers()
    }

    /**
     * categoryId is matched against tabId in the in-memory store, the same field that
     * replaceOffersByCategory sets.
     */
    override suspend fun deleteOffersByCategory(categoryId: String) =
        inMemoryDao.deleteByTabId(categoryId)
}
