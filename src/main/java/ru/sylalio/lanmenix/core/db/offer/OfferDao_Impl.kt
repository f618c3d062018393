/*
 * Serves offer and notification queries through Room's connection API: small helpers prepare one
 * SQL statement, bind its arguments, and then either step it once to write or step through its
 * rows to read. Catalogue reads take two steps. A query picks offer ids in sort order,
 * rows.getOffersByIds loads the full offers, and the ids' order is then put back on the result.
 * Notification inserts go through two adapters inside a write transaction. Deletes use plain SQL,
 * and the list deletes run one statement and one transaction per element.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.db.delivery.FullOfferDbModel
import app.offers.OfferDao
import app.offers.OfferInMemoryDao
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

/**
 * The stored catalogue's DAO. Offer rows with their children are read and written through
 * [OfferNotificationDao_Impl]; the queries here pick the ids (in their order) and hand them over.
 */
internal class OfferDao_Impl(
    private val __db: RoomDatabase,
    private val rows: OfferNotificationDao_Impl = OfferNotificationDao_Impl(__db),
) : OfferDao, OfferInMemoryDao by rows {

    /**
     * Used by updateNotifications and upsertNotification.
     */
    private val replaceNotification = OfferNotificationInsertReplaceAdapter()

    /**
     * Used only by insertNotifications.
     */
    private val ignoreNotification = OfferNotificationInsertIgnoreAdapter()

    private suspend fun write(sql: String, bind: (SQLiteStatement) -> Unit = {}) {
        // Runs on a writable connection inside a transaction; the single step's result is dropped.
        performSuspending(__db, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                bind(statement)
                statement.step()
            }
        }
    }

    /**
     * Runs on a read-only connection without a transaction; bind fills the parameters before the
     * first step, and row maps the current row each time step returns true.
     */
    private suspend fun <T> read(sql: String, bind: (SQLiteStatement) -> Unit, row: (SQLiteStatement) -> T): List<T> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                bind(statement)
                buildList { while (statement.step()) add(row(statement)) }
            }
        }

    /** Full offers whose ids [sql] selects, in the order it selects them. */
    private suspend fun offersWhere(sql: String, bind: (SQLiteStatement) -> Unit = {}): List<FullOfferDbModel> {
        // distinct keeps the first place of each id, so ids 5, 3, 5 give [5, 3].
        val ids = read(sql, bind) { it.getLong(0).toInt() }.distinct()
        // Skips the second query when nothing matched.
        if (ids.isEmpty()) return emptyList()
        val byId = rows.getOffersByIds(ids.toTypedArray()).associateBy { it.offerDbModel.id }
        // An id with no loaded offer is dropped here rather than failing the call.
        return ids.mapNotNull { byId[it] }
    }

    /**
     * SQLite parameters count from 1, hence index + 1; names ["a", "b"] bind to parameters 1 and
     * 2.
     */
    private fun bindTexts(values: Array<String>): (SQLiteStatement) -> Unit = { statement ->
        values.forEachIndexed { index, value -> statement.bindText(index + 1, value) }
    }

    /**
     * placeholders(3) is "?,?,?"; a count of zero would leave the IN list empty, which is why
     * every caller returns early on empty input.
     */
    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    /**
     * Calls insertOffer once per offer, in list order.
     */
    override suspend fun insertOffers(offers: List<OfferDbModel>) = offers.forEach { insertOffer(it) }

    override suspend fun updateNotifications(notifications: List<OfferNotificationDbModel>) {
        performSuspending(__db, false, true) { replaceNotification.insert(it, notifications) }
    }

    override suspend fun insertNotifications(notifications: List<OfferNotificationDbModel>) {
        performSuspending(__db, false, true) { ignoreNotification.insert(it, notifications) }
    }

    override suspend fun upsertOffer(offer: OfferDbModel) = insertOffer(offer)

    override suspend fun upsertNotification(notification: OfferNotificationDbModel) {
        performSuspending(__db, false, true) { replaceNotification.insert(it, notification) }
    }

    /**
     * One DELETE and one transaction per notification, so a failure midway keeps the deletes
     * already done.
     */
    override suspend fun deleteNotifications(notifications: List<OfferNotificationDbModel>) =
        notifications.forEach { notification ->
            write("DELETE FROM offer_notification WHERE ean = ?") { it.bindText(1, notification.ean) }
        }

    /**
     * Matches id and tabId together, unlike deleteOffersByIds and deleteOfferById, which remove
     * the id under every tabId.
     */
    override suspend fun deleteOffers(offers: List<OfferDbModel>) = offers.forEach { offer ->
        write("DELETE FROM offer WHERE id = ? AND tabId = ?") {
            it.bindLong(1, offer.id.toLong())
            it.bindText(2, offer.tabId)
        }
    }

    override suspend fun deleteOffersByIds(ids: Array<Int>) {
        if (ids.isEmpty()) return
        write("DELETE FROM offer WHERE id IN (${placeholders(ids.size)})") { statement ->
            ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id.toLong()) }
        }
    }

    override suspend fun deleteOfferById(id: Int) =
        write("DELETE FROM offer WHERE id = ?") { it.bindLong(1, id.toLong()) }

    override suspend fun deleteOffersByCategory(categoryId: Int) =
        write("DELETE FROM offer WHERE parentId = ?") { it.bindLong(1, categoryId.toLong()) }

    override suspend fun getOfferCount(categoryId: Int): Int = countOffersByCategory(categoryId)

    /**
     * COUNT(*) always yields one row; the ?: 0 only guards an empty result list.
     */
    override suspend fun countOffersByCategory(categoryId: Int): Int =
        read("SELECT COUNT(*) FROM offer WHERE parentId = ?", { it.bindLong(1, categoryId.toLong()) }) {
            it.getLong(0).toInt()
        }.firstOrNull() ?: 0

    override suspend fun findOffersByCategory(categoryId: Int): List<FullOfferDbModel> =
        offersWhere("SELECT id FROM offer WHERE parentId = ? ORDER BY sort ASC") { it.bindLong(1, categoryId.toLong()) }

    /**
     * Null when the id is not stored.
     */
    override suspend fun findOfferById(id: Int): FullOfferDbModel? = findOffersByIds(arrayOf(id)).firstOrNull()

    override suspend fun findOffersByIds(ids: Array<Int>): List<FullOfferDbModel> {
        if (ids.isEmpty()) return emptyList()
        // Unlike offersWhere, this path does not deduplicate ids, so [2, 2] returns offer 2 twice,
        // in the caller's order.
        val byId = rows.getOffersByIds(ids).associateBy { it.offerDbModel.id }
        return ids.mapNotNull { byId[it] }
    }

    override suspend fun findOffersByNames(names: Array<String>): List<FullOfferDbModel> {
        if (names.isEmpty()) return emptyList()
        // Names are matched against the ean column, and the result follows sort, not the order of
        // names.
        return offersWhere("SELECT id FROM offer WHERE ean IN (${placeholders(names.size)}) ORDER BY sort ASC", bindTexts(names))
    }

    /**
     * Lookups by name and by code both end in the same ean match.
     */
    override suspend fun findOffersByName(name: String): List<FullOfferDbModel> = findOffersByNames(arrayOf(name))

    override suspend fun findOffersByCode(code: String): List<FullOfferDbModel> = findOffersByNames(arrayOf(code))

    override suspend fun getAllOffers(): List<FullOfferDbModel> = offersWhere("SELECT id FROM offer ORDER BY sort ASC")

    /**
     * An id stored under several tabIds joins more than once; distinct drops the repeated eans.
     */
    override suspend fun findNotificationsByOffer(offerId: Int): List<OfferNotificationDbModel> = read(
        "SELECT n.ean FROM offer_notification AS n INNER JOIN offer AS o ON o.ean = n.ean WHERE o.id = ?",
        { it.bindLong(1, offerId.toLong()) },
    ) { OfferNotificationDbModel(it.getText(0)) }.distinct()

    override suspend fun clearNotifications() = write("DELETE FROM offer_notification")

    /**
     * Re-queries and emits whenever offer_notification changes, and it emits the awaited eans, not
     * offers.
     */
    override fun observeOffers(): Flow<List<String>> =
        createFlow(__db, false, arrayOf("offer_notification")) { connection ->
            connection.prepare("SELECT ean FROM offer_notification").use { statement ->
                buildList { while (statement.step()) add(statement.getText(0)) }
            }
        }

    /** Empties every offer table but keeps the awaited eans of offer_notification. */
    override suspend fun clearCatalogue() {
        // Runs one DELETE per table, each in its own transaction; a failure stops the loop with
        // the earlier tables already emptied.
        listOf("offer", "shelf_life", "ingredient", "offer_x_ingredient", "bundle_offer", "specials", "step")
            .forEach { write("DELETE FROM `$it`") }
    }

    companion object {
        /**
         * Returns an empty list, so this DAO declares no required type converters.
         */
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
    }
}
