/*
 * Turns a broadcast into a shown notification. Non-null broadcasts are deferred through
 * StartupManager. The queued step takes NotificationScheduler from Koin and shows the model parsed
 * from the received intent, together with an intent for LanmenixComposeSingleActivity.
 */
package ru.sylalio.lanmenix.tallavo.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.NotificationScheduler
import app.notification2.NotificationBuilder
import org.koin.core.context.GlobalContext
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager

class TallaVoNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A broadcast with a null intent or context is dropped and shows nothing.
        if (intent != null && context != null) launchNotification(intent, context)
    }

    private fun launchNotification(intent: Intent, context: Context) {
        StartupManager.addPostInitializer { sendNotificationIntent(context, intent) }
    }

    private fun sendNotificationIntent(context: Context, intent: Intent) {
        val notificationScheduler: NotificationScheduler = GlobalContext.get().get()
        val activityIntent = Intent(context, LanmenixComposeSingleActivity::class.java)
        notificationScheduler.show(NotificationBuilder.parseNotificationModel(intent, activityIntent))
    }
}
