/*
 * Keeps a log of ScheduledNotification entries as one serialized list under a single key, in a
 * store under the app's notification_logs folder. Every write reads the whole list, edits it in
 * memory by notificationId, and writes it back through saveAll. saveAll drops entries scheduled
 * three or more days ago, so old entries are pruned only when something is written. The store
 * factory is built lazily on first use.
 */
package app.notification

import android.content.Context
import app.cbor.CborFileConfig
import app.cbor.CborStoreFactory
import app.push.status.ScheduledNotification
import java.time.LocalDateTime
import kotlinx.serialization.builtins.ListSerializer
import notification.NotificationLogRepository

class NotificationLogRepositoryImpl(context: Context) : NotificationLogRepository {
    companion object {
        private const val STORE_KEY = "notification_log_list"

        private fun createStorage(context: Context): CborStoreFactory {
            val storage = CborFileConfig(
                directory = context.filesDir.resolve("notification_logs"),
            )
            return CborStoreFactory(storage)
        }
    }

    /**
     * The file-backed store is built only on first access. Kotlin's default lazy is synchronized,
     * so concurrent first calls still build it once.
     */
    private val database = lazy {
        createStorage(context)
    }
    private val storage get() = database.value

    override fun clear() {
        storage.getStore(STORE_KEY)
            .clear()
    }

    /**
     * Upsert by notificationId: replaces the first entry with the same id, or appends the item if
     * none matches. An item scheduled three or more days ago is discarded at once by the prune in
     * saveAll.
     */
    override fun saveItem(item: ScheduledNotification) {
        val all = getAll().toMutableList()
        val first = all.indexOfFirst { it.notificationId == item.notificationId }
        if (first >= 0) {
            all[first] = item
        } else {
            all.add(item)
        }
        saveAll(all)
    }

    override fun findById(id: Int): ScheduledNotification? {
        return getAll().firstOrNull { it.notificationId == id }
    }

    override fun getAll(): List<ScheduledNotification> {
        return storage.getStore(STORE_KEY)
            .getOrDefault(ListSerializer(ScheduledNotification.serializer()), listOf())
    }

    // Keeps only entries whose time is less than three days ago
    private fun filterRecent(list: List<ScheduledNotification>): List<ScheduledNotification> {
        val current = LocalDateTime.now()
        // Example: an entry scheduled two days ago gets a cutoff one day ahead, so it stays. One
        // scheduled exactly three days ago, or earlier, has a cutoff that is not after now, so it
        // is dropped.
        return list.filter { it.scheduledTime.plusDays(3).isAfter(current) }
    }

    override fun updateOrAdd(
        id: Int,
        item: ScheduledNotification?,
        updateAction: (ScheduledNotification) -> ScheduledNotification
    ) {
        val all = getAll().toMutableList()
        val itemIndex = all.indexOfFirst { it.notificationId == id }


        // If no entry has the id and item is null, nothing is added, but the list is still written
        // back, so old entries are still pruned.
        if (itemIndex != -1) {
            all[itemIndex] = updateAction(all[itemIndex])
        } else {
            if (item != null) {
                all.add(item)
            }
        }

        saveAll(all)
    }


    override fun saveAll(value: List<ScheduledNotification>) {
        val filteredList = filterRecent(value)
        storage.getStore(STORE_KEY).put(ListSerializer(ScheduledNotification.serializer()), filteredList)
    }

    override fun removeById(id: Int) {
        val item = getAll().firstOrNull { it.notificationId == id }
        if (item != null) {
            // Reads the list a second time and removes the first element equal to the found entry,
            // then rewrites the list, which also prunes it.
            saveAll(getAll() - item)
        }
    }
}
