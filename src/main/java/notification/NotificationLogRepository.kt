package notification

import app.push.status.ScheduledNotification

/** The log of local notifications; NotificationLogRepositoryImpl keeps it in a file. */
interface NotificationLogRepository {
    fun clear()

    fun saveItem(item: ScheduledNotification)

    fun findById(id: Int): ScheduledNotification?

    fun getAll(): List<ScheduledNotification>

    /** Changes the entry with [id] by [updateAction], or adds [item] when there is none. */
    fun updateOrAdd(id: Int, item: ScheduledNotification?, updateAction: (ScheduledNotification) -> ScheduledNotification)

    fun saveAll(value: List<ScheduledNotification>)

    fun removeById(id: Int)
}
