package push

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import inappnotification2.InAppNotificationController

/** The system's notification settings of this app; where the system has none, the user is told so. */
fun openNotificationSettings(controller: InAppNotificationController, context: Context) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        controller.show(title = e.message ?: Settings.ACTION_APP_NOTIFICATION_SETTINGS)
    }
}
