package app.offers

import app.db.delivery.FullOfferDbModel
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

/**
 * The stored offer catalogue (offers by category, id and ean) and the eans the user awaits; the
 * offer, child-row and search/tab members come from [OfferInMemoryDao].
 */
interface OfferDao : OfferInMemoryDao {
    suspend fun insertOffers(offers: List<OfferDbModel>)

    suspend fun updateNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun insertNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun upsertOffer(offer: OfferDbModel)

    suspend fun upsertNotification(notification: OfferNotificationDbModel)

    suspend fun deleteNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun deleteOffers(offers: List<OfferDbModel>)

    suspend fun deleteOffersByIds(ids: Array<Int>)

    suspend fun deleteOfferById(id: Int)

    suspend fun deleteOffersByCategory(categoryId: Int)

    suspend fun getOfferCount(categoryId: Int): Int

    suspend fun countOffersByCategory(categoryId: Int): Int

    suspend fun findOffersByCategory(categoryId: Int): List<FullOfferDbModel>

    suspend fun findOfferById(id: Int): FullOfferDbModel?

    suspend fun findOffersByIds(ids: Array<Int>): List<FullOfferDbModel>

    suspend fun findOffersByNames(names: Array<String>): List<FullOfferDbModel>

    suspend fun findOffersByName(name: String): List<FullOfferDbModel>

    suspend fun findOffersByCode(code: String): List<FullOfferDbModel>

    suspend fun getAllOffers(): List<FullOfferDbModel>

    suspend fun findNotificationsByOffer(offerId: Int): List<OfferNotificationDbModel>

    suspend fun clearNotifications()

    /** The eans of offer_notification, emitted again after every change of that table. */
    fun observeOffers(): Flow<List<String>>

    suspend fun clearCatalogue()

    /**
     * The stored catalogue is cleared first, then non-empty input is inserted.
     */
    suspend fun replaceOffers(offers: List<OfferDbModel>) {
        clearCatalogue()
        if (offers.isNotEmpty()) {
            insertOffers(offers = offers)
        }
    }
}
