package app.offers

import app.db.delivery.FullOfferDbModel
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel

/**
 * The offer cache the catalogue repositories read and write: the stored catalogue (by category or
 * aid-kit parent id, id, ean), the in-memory search and recommendation-tab results, and the eans
 * the user waits for.
 */
interface OfferDbClient {
    /** The eans the user asked to be told about. */
    fun observeOffers(): Flow<Set<String>>

    suspend fun findById(id: Int): FullOfferDbModel?

    suspend fun findByEan(ean: String): FullOfferDbModel?

    suspend fun getOffers(parentId: Int): List<FullOfferDbModel>

    suspend fun getOffersByIds(ids: Array<Int>): List<FullOfferDbModel>

    suspend fun getOffersByEans(eans: Array<String>): List<FullOfferDbModel>

    suspend fun getOffersByBarcode(barcode: String): List<FullOfferDbModel>

    suspend fun saveOffers(offers: List<FullOfferDbModel>)

    /** Stores the offers under [parentId] (a category or an aid kit). */
    suspend fun saveOffers(offers: List<FullOfferDbModel>, parentId: Int)

    /** Stores the offers found by [barcode]. */
    suspend fun saveOffers(offers: List<FullOfferDbModel>, barcode: String)

    suspend fun clearOffers(parentId: Int)

    suspend fun getOffersByFilter(rawFilter: String): List<FullOfferDbModel>

    suspend fun insertOffersByFilter(offers: List<FullOfferDbModel>, rawFilter: String)

    suspend fun clearOffersByFilter(rawFilter: String)

    /** Keeps search offers in memory under the search query they carry. */
    suspend fun insertOffers(offers: List<FullOfferDbModel>)

    suspend fun loadOffersByTab(tabId: String): List<OfferDbModel>

    suspend fun replaceOffersByCategory(offersRemote: List<OfferDbModel>, categoryId: String)

    suspend fun deleteOffersByCategory(categoryId: String)

    suspend fun deleteAllOffers()

    suspend fun clearCatalogue()

    suspend fun saveNotifyEan(ean: String)

    suspend fun deleteNotifyEan(ean: String)

    /** Replaces the awaited eans with [eans]. */
    suspend fun saveEans(eans: Set<String>)

    suspend fun clearNotifications()
}
