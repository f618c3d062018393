package app.offers

import app.db.delivery.FullOfferDbModel
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef
import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

class OfferRepositoryImpl(
    private val dao: OfferDao,
    private val inMemoryDao: OfferInMemoryDao
) : OfferRepository {

    override suspend fun addOfferNotification(ean: String) {
        // A blank ean throws IllegalArgumentException before anything is written, so no
        // notification row exists for an empty key.
        require(ean.isNotBlank()) { "Пустой ean при попытке записи уведомления о наличии оффера" }
        dao.upsertNotification(OfferNotificationDbModel(ean))
    }

    /**
     * Unlike the single-ean variant, entries are not checked for blank values, and an empty set
     * passes an empty list through.
     */
    override suspend fun addOfferNotifications(eans: Set<String>) {
        val models = eans.map { OfferNotificationDbModel(it) }
        dao.replaceOffers(models)
    }

    /**
     * Each emission is collapsed into a set, so rows that are equal as models appear once to
     * observers.
     */
    override fun observeOffers() = dao
        .observeOffers()
        .map { it.toSet() }

    override suspend fun findOffersByEans(eans: Array<String>) = dao.findOffersByNames(eans)

    override suspend fun findInMemoryOffersByEan(ean: String) = inMemoryDao.findByEan(ean)

    override suspend fun findOffersByIds(ids: Array<Int>) = dao.findOffersByIds(ids)

    override suspend fun findInMemoryOffersByIds(ids: Array<Int>) = inMemoryDao.findByIds(ids)

    override suspend fun loadOfferDetails(id: Int) = dao.findOfferById(id)

    override suspend fun getOffersByEan(ean: String) = dao.findOffersByCode(ean)

    override suspend fun findOffersByShelf(id: Int) = dao.findOffersByCategory(id)

    override suspend fun countOffers(id: Int) = dao.countOffersByCategory(id)

    override suspend fun saveOffers(offers: List<FullOfferDbModel>) = upsertOfferDetails(offers)

    /**
     * Every offer is stamped with the given ean, overriding whatever ean it carried, and is
     * written only to the in-memory store.
     */
    override suspend fun saveOffersWithEan(offers: List<OfferDbModel>, ean: String) {
        upsertOffers(offers.map { it.copy(ean = ean) })
    }

    /**
     * Only bundleEan is replaced on the nested offer model; shelf-life, ingredient and bundle
     * lists travel unchanged into the in-memory store.
     */
    override suspend fun saveBundleOffersWithEan(offers: List<FullOfferDbModel>, ean: String) {
        upsertBundleOffers(offers.map {
            val copy = it.offerDbModel.copy(bundleEan = ean)
            it.copy(offerDbModel = copy)
        })
    }

    /**
     * Offers are processed one at a time in list order, with each offer's steps running in
     * sequence before the next offer starts.
     */
    private suspend fun upsertOfferDetails(offers: List<FullOfferDbModel>) {
        offers.forEach { offer ->
            dao.upsertOffer(offer.offerDbModel)
            // Child rows are re-keyed to the parent offer id before use, so rows that arrive with
            // another or unset offerId still attach to this offer.
            val categories = offer.shelflife
                .map { it.copy(offerId = offer.offerDbModel.id) }
            dao.deleteOffers(categories)
            dao.insertIngredients(offer.ingredients)
            dao.deleteOfferById(offer.offerDbModel.id)
            // Link rows pair this offer's id with each ingredient id; an empty ingredient list
            // yields no links.
            val linkedIngredients = offer.ingredients.map { OfferIngredientXRef(offer.offerDbModel.id, it.id) }
            dao.insertOffers(linkedIngredients)
            dao.findNotificationsByOffer(offer.offerDbModel.id)
            val notifications = offer.bundleOffers
                .map { it.copy(offerId = offer.offerDbModel.id) }
            dao.deleteNotifications(notifications)
        }
    }

    private suspend fun upsertOffers(offers: List<OfferDbModel>) {
        offers.forEach { offerDbModel ->
            inMemoryDao.upsertOffer(offerDbModel)
        }
    }

    /**
     * Mirrors upsertOfferDetails step for step, but targets the in-memory store.
     */
    private suspend fun upsertBundleOffers(offers: List<FullOfferDbModel>) {
        offers.forEach { offer ->
            inMemoryDao.upsertOffer(offer.offerDbModel)
            val categories = offer.shelflife
                .map { it.copy(offerId = offer.offerDbModel.id) }
            inMemoryDao.deleteOffers(categories)
            inMemoryDao.insertIngredients(offer.ingredients)
            inMemoryDao.deleteOfferById(offer.offerDbModel.id)
            val linkedIngredients = offer.ingredients.map { OfferIngredientXRef(offer.offerDbModel.id, it.id) }
            inMemoryDao.insertOffers(linkedIngredients)
            inMemoryDao.findNotificationsByOffer(offer.offerDbModel.id)
            val notifications = offer.bundleOffers
                .map { it.copy(offerId = offer.offerDbModel.id) }
            inMemoryDao.deleteNotifications(notifications)
        }
    }

    override suspend fun getOfferNotifications(ean: String) =
        inMemoryDao.getOfferNotifications(ean)

    override suspend fun deleteOffersByEan(ean: String) = dao.findOffersByName(ean)

    override suspend fun deleteOffersByIds(ids: Array<Int>) = dao.deleteOffersByIds(ids)

    override suspend fun deleteOffers() = dao.clearOffers()

    override suspend fun deleteOffer(id: Int) = dao.deleteOffer(id)

    /**
     * A stock value of -1 means "keep the stored value". With a stored stockLevel of 5, an offer
     * passed with -1 is saved with 5; with any other stock, such as 3, it is saved with 3.
     */
    override suspend fun setOfferStockLevels(offers: List<FullOfferDbModel>, stock: Int) {
        val models = offers.map { offer ->
            // -1 keeps the stock level already stored for the offer
            if (stock == -1) {
                // If nothing is stored for the id, or the stored stock level is null, the incoming
                // offer is written as it is.
                countOffers(offer.offerDbModel.id)?.offerDbModel?.stockLevel?.let {
                    offer.copy(offerDbModel = offer.offerDbModel.copy(stockLevel = it))
                } ?: offer.copy()
            } else {
                offer.copy(offerDbModel = offer.offerDbModel.copy(stockLevel = stock))
            }
        }
        upsertOfferDetails(models)
    }

    override suspend fun replaceIngredientsOfOffers(offers: List<FullOfferDbModel>, stock: Int) {
        val models = offers.map { offer ->
            val stored = countOffers(offer.offerDbModel.id)
            // -1 keeps the stock level already stored for the offer
            if (stock == -1) {
                stored?.let {
                    offer.copy(
                        offerDbModel = offer.offerDbModel.copy(
                            count = it.offerDbModel.count,
                            stockLevel = it.offerDbModel.stockLevel,
                            quantity = it.offerDbModel.quantity
                        )
                    )
                } ?: offer
            } else {
                stored?.let {
                    offer.copy(
                        offerDbModel = offer.offerDbModel.copy(
                            count = it.offerDbModel.count,
                            stockLevel = stock,
                            quantity = it.offerDbModel.quantity
                        )
                    )
                } ?: offer.copy(offerDbModel = offer.offerDbModel.copy(stockLevel = stock))
            }
        }
        upsertOfferDetails(models)
    }

    override suspend fun setOfferQuantities(offers: List<FullOfferDbModel>, quantity: Int) {
        val models = offers.map { offer ->
            // -1 keeps the quantity already stored for the offer
            if (quantity == -1) {
                val num = offer.offerDbModel.id
                val total = countOffers(num)
                total?.offerDbModel?.quantity?.let {
                    offer.copy(offerDbModel = offer.offerDbModel.copy(quantity = it))
                } ?: offer.copy()
            } else {
                offer.copy(offerDbModel = offer.offerDbModel.copy(quantity = quantity))
            }
        }
        upsertOfferDetails(models)
    }

    override suspend fun clearCatalogue() {
        // Both stores are cleared, the database first and the in-memory store second.
        dao.clearCatalogue()
        inMemoryDao.deleteAllOffers()
    }

    override suspend fun deleteAllOffers() {
        dao.deleteAllOffers()
        inMemoryDao.deleteAllOffers()
    }

    override suspend fun deleteInMemoryOffers(ean: String) = inMemoryDao.deleteByEan(ean)

    override suspend fun deleteInMemoryOffersByEan(ean: String) =
        inMemoryDao.deleteOffersByEan(ean)
}
