package app.offers

import dq.g_2
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

internal interface OfferDao {
    suspend fun insertOffers(offers: List<OfferDbModel>)

    suspend fun updateNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun insertNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun upsertOffer(offer: OfferDbModel)

    suspend fun upsertNotification(notification: OfferNotificationDbModel)

    suspend fun deleteNotifications(notifications: List<OfferNotificationDbModel>)

    suspend fun deleteOffers(offers: List<OfferDbModel>)

    suspend fun deleteOffersByIds(ids: Array<Int>)

    suspend fun deleteOfferById(id: Int)

    suspend fun deleteAllOffers()

    suspend fun getOfferCount(categoryId: Int): Int

    suspend fun countOffersByCategory(categoryId: Int): Int

    suspend fun findOffersByCategory(categoryId: Int): List<OfferDbModel>

    suspend fun findOfferById(id: Int): OfferDbModel?

    suspend fun findOffersByIds(ids: Array<Int>): List<OfferDbModel>

    suspend fun findOffersByNames(names: Array<String>): List<OfferDbModel>

    suspend fun findOffersByName(name: String): List<OfferDbModel>

    suspend fun findOffersByCode(code: String): List<OfferDbModel>

    suspend fun getAllOffers(): List<OfferDbModel>

    suspend fun findNotificationsByOffer(offerId: Int): List<OfferNotificationDbModel>

    suspend fun clearCatalogue()

    /**
     * Returned type is kept wildcarded, so callers cannot rely on its type argument.
     */
    fun getRatesDao(): g_2<*>

    /**
     * Non-empty input is inserted; the result of getAllOffers is discarded, so existing rows are
     * left untouched by this step.
     */
    suspend fun replaceOffers(offers: List<OfferDbModel>) {
        getAllOffers()
        if (offers.isNotEmpty()) {
            insertOffers(offers = offers)
        }
    }
}
