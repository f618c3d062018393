/*
 * Contract for scheduling, cancelling and immediately showing notifications, with access to the
 * log repository; show lets callers adjust the NotificationCompat builder, which is left unchanged
 * by default.
 */
package app.notification

import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification2.NotificationModel
import notification.NotificationLogRepository

interface NotificationScheduler {
    fun schedule(notification: NotificationItem, alwaysShow: Boolean = false)
    fun cancelById(notificationId: Int, intent: Intent)
    fun cancel(notification: NotificationItem)
    fun show(
        notification: NotificationModel,
        changeBuilder: (NotificationCompat.Builder) -> NotificationCompat.Builder = { it }
    )

    val repository: NotificationLogRepository
}
