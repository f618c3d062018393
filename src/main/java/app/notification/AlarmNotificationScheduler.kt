/*
 * Schedules local notifications as exact alarms that fire broadcast PendingIntents, and can also
 * post notifications immediately, recording each step in a NotificationLogRepository. The
 * notification id is both the PendingIntent request code and the log key, so cancelling needs the
 * same id, and a matching Intent, that scheduling used. The log also guards against rescheduling:
 * an id already logged is skipped unless override is set. Posting right away is gated by a remote
 * config flag, and the log entry is updated to SHOWN with a shown time.
 */
package app.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.notification2.NotificationBuilder
import app.notification2.NotificationModel
import app.push.status.PushStatus
import app.push.status.ScheduledNotification
import java.time.LocalDateTime
import notification.NotificationLogRepository
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class AlarmNotificationScheduler(
    private val context: Context,
    private val remoteConfig: RemoteConfig,
    private val notificationLogRepository: NotificationLogRepository
) :
    NotificationScheduler {

    /**
     * getSystemService may return null, so each alarm call uses ?. and becomes a no-op when no
     * AlarmManager is available.
     */
    private val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
    /**
     * This getter looks the service up again on every access instead of caching it.
     */
    private val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override val repository: NotificationLogRepository
        get() = notificationLogRepository

    override fun schedule(notificationItem: NotificationItem, override: Boolean) {
        // An id that is already logged is skipped, and override forces re-arming.
        // FLAG_UPDATE_CURRENT then replaces the extras of the existing PendingIntent that has the
        // same request code.
        if (repository.findById(notificationItem.notificationId) == null || override) {
            val pendingIntent = createPendingIntent(notificationItem)
            // Reads the local time in the device's default zone and converts it to epoch
            // milliseconds, dropping fractional seconds. For example, epoch second 1_700 becomes
            // 1_700_000 ms.
            val triggerAtMillis =
                TimeUnit.SECONDS.toMillis(
                    notificationItem.notificationTime.atZone(
                        ZoneId.systemDefault()
                    ).toEpochSecond()
                )
            // A time that has already passed is neither armed nor logged, so a stale item leaves
            // the repository unchanged.
            if (triggerAtMillis > System.currentTimeMillis()) {
                // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time even while
                // the device is idle.
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
                repository.saveItem(createLogEntry(notificationItem, PushStatus.SCHEDULED))
            }
        }
    }

    /**
     * Rebuilds the PendingIntent from the caller's Intent with the same request code and flags.
     * AlarmManager matches it by request code and Intent filter fields such as action and
     * component, not by extras.
     */
    override fun cancelById(notificationId: Int, intent: Intent) {
        alarmManager?.cancel(
            PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                getPendingIntentFlags()
            ),
        )
        repository.removeById(notificationId)
    }

    override fun cancel(notificationItem: NotificationItem) {
        alarmManager?.cancel(createPendingIntent(notificationItem))
        repository.removeById(notificationItem.notificationId)
    }

    override fun show(
        notificationModel: NotificationModel,
        updateBuilder: NotificationCompat.Builder.() -> NotificationCompat.Builder
    ) {
        // When the flag is off, nothing is posted and nothing is logged.
        if (remoteConfig.isEnabled(RemoteConfigKey.RC_IS_LOCAL_NOTIFICATIONS_ENABLED)) {
            val builder = NotificationBuilder.buildNotification(
                context,
                notificationManager,
                notificationModel
            ).updateBuilder()

            // Posting under an id that is already showing replaces that notification.
            notificationManager.notify(notificationModel.notificationId, builder.build())

            // Stored as an instant entry when missing, then marked as shown
            repository.updateOrAdd(
                id = notificationModel.notificationId,
                item = ScheduledNotification(
                    notificationId = notificationModel.notificationId,
                    channelId = notificationModel.channelId,
                    title = notificationModel.title,
                    message = notificationModel.message,
                    status = PushStatus.INSTANT,
                    scheduledTime = LocalDateTime.now()
                ),
                updateAction = ::markAsShown
            )
        }
    }

    private fun markAsShown(notification: ScheduledNotification) = notification.copy(
        status = PushStatus.SHOWN,
        shownTime = LocalDateTime.now()
    )

    private fun createLogEntry(item: NotificationItem, status: PushStatus) =
        ScheduledNotification(
            notificationId = item.notificationId,
            channelId = item.notificationChannelId,
            title = item.notificationTitle,
            message = item.notificationMessage,
            status = status,
            scheduledTime = item.notificationTime
        )

    /**
     * Adds extras directly to the item's own Intent object, so that Intent keeps them afterwards.
     * The request code is the notification id, which gives one PendingIntent per id.
     */
    private fun createPendingIntent(item: NotificationItem): PendingIntent {
        val intent = item.intent.apply {
            putExtra("EXTRA_NOTIFICATION_ID", item.notificationId)
            putExtra("EXTRA_CHANNEL_ID", item.notificationChannelId)
            putExtra("EXTRA_CHANNEL_NAME", item.notificationChannelName)
            putExtra("EXTRA_TITLE", item.notificationTitle)
            putExtra("EXTRA_MESSAGE", item.notificationMessage)
            putExtra("EXTRA_ROUTE", item.notificationRoute)
            putExtra("EXTRA_IMAGE_URL", item.notificationImageUrl)
            // The priority status is stored as its name string rather than as the enum value.
            putExtra("EXTRA_PRIORITY_STATUS", item.notificationPriorityStatus.name)
        }
        return PendingIntent.getBroadcast(
            context,
            item.notificationId,
            item.intent,
            getPendingIntentFlags()
        )
    }

    /**
     * Android 12 (S) and later require an explicit mutability flag, and FLAG_MUTABLE is chosen
     * there. Older versions get only FLAG_UPDATE_CURRENT.
     */
    private fun getPendingIntentFlags() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
