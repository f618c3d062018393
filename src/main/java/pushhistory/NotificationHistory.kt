/*
 * Turns the local notification log into history entries. entries() gets NotificationLogRepository
 * from the global Koin instance on each call, so Koin must be started first. It then maps every
 * stored ScheduledNotification through toEntry, keeping the log's order.
 */
package pushhistory

import app.orders.status.NotificationHistoryEntry
import app.orders.status.OrderStatus2
import app.push.status.PushStatus
import app.push.status.ScheduledNotification
import notification.NotificationLogRepository
import org.koin.mp.KoinPlatform

/** The local push history: the app's notification log (NotificationLogRepository) as history entries. */
object NotificationHistory {
    fun entries(): List<NotificationHistoryEntry> =
        KoinPlatform.getKoin().get<NotificationLogRepository>().getAll().map(::toEntry)

    private fun toEntry(item: ScheduledNotification): NotificationHistoryEntry {
        // The when has no else, so it must cover every PushStatus; a new status will not compile
        // until it is mapped here.
        val status = when (item.status) {
            PushStatus.SCHEDULED -> OrderStatus2.SCHEDULED
            PushStatus.INSTANT, PushStatus.SHOWN -> OrderStatus2.SENT
            PushStatus.CLICKED -> OrderStatus2.ACCEPTED
        }
        // Each time is passed twice, the second copy only under a condition. A CLICKED push maps
        // to ACCEPTED and fills both time pairs, while an INSTANT push leaves the second scheduled
        // time null.
        return NotificationHistoryEntry(
            item.title,
            item.message,
            item.scheduledTime,
            item.scheduledTime.takeIf { item.status != PushStatus.INSTANT },
            item.shownTime,
            item.shownTime.takeIf { status == OrderStatus2.ACCEPTED },
            status,
        )
    }
}
