package utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The system's notification settings, as the legacy product card asks them before subscribing to an offer. */
object NotificationUtils {
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
