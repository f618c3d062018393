/*
 * Bundles what one notification needs: launch intent, fire time, id, channel id and name, title,
 * message, route, image URL and priority.
 */
package app.notification

import android.content.Intent
import java.time.LocalDateTime

data class NotificationItem(
    val intent: Intent,
    val notificationTime: LocalDateTime,
    val notificationId: Int,
    val notificationChannelId: String,
    val notificationChannelName: String,
    val notificationTitle: String,
    val notificationMessage: String,
    val notificationRoute: String,
    val notificationImageUrl: String,
    val notificationPriorityStatus: NotificationPriority,
)
