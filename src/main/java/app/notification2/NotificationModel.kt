/*
 * Everything buildNotification needs for one notification; requestCode keys the content
 * PendingIntent, and null actions means no buttons are added.
 */
package app.notification2

import android.content.Intent
import androidx.core.app.NotificationCompat

data class NotificationModel(
    val title: String,
    val message: String,
    val route: String,
    val intent: Intent,
    val actions: List<NotificationCompat.Action>?,
    val notificationId: Int,
    val channelId: String,
    val channelName: String,
    val imageUrl: String,
    val requestCode: Int
)
