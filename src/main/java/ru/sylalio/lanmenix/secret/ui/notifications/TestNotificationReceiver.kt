/*
 * Posts a local notification from the extras of a received broadcast and then marks the matching
 * notification-history entry as shown. onReceive checks its arguments and hands the work to
 * StartupManager.addPostInitializer, so the notification is built and posted whenever that
 * callback runs, not directly inside onReceive. The deferred step builds a NotificationModel from
 * the extras, posts it through NotificationManager, rewrites the history list held by
 * NotificationLogRepository, and finally shows a toast through the ToastHelper resolved from Koin.
 */
package ru.sylalio.lanmenix.secret.ui.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification2.NotificationBuilder
import app.notification2.NotificationModel
import app.push.status.PushStatus
import notification.NotificationLogRepository
import org.koin.mp.KoinPlatform
import ru.sylalio.lanmenix.di.StartupManager
import app.format.ToastHelper
import java.time.LocalDateTime

class TestNotificationReceiver : BroadcastReceiver() {

    // Resolved from the container on every access
    private val toastHelper: ToastHelper
        get() = KoinPlatform.getKoin().get()

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Both parameters are nullable in this signature; if either is null, nothing is posted and
        // the history is left untouched.
        if (intent == null || context == null) return
        handleIntent(intent, context)
    }

    private fun handleIntent(
        intent: Intent,
        context: Context
    ) {
        // The lambda captures intent and context and passes this receiver, so the deferred code
        // can still reach toastHelper on this instance.
        StartupManager.addPostInitializer {
            postNotification(intent, context, this)
        }
    }

    private fun postNotification(
        intent: Intent,
        context: Context,
        receiver: TestNotificationReceiver
    ) {

        // A missing id falls back to -1, which is then used as the notification id, as the request
        // code and as the history lookup key.
        val notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1)
        // Missing string extras become empty strings, so NotificationModel always receives
        // non-null text.
        val channelId = intent.getStringExtra("EXTRA_CHANNEL_ID") ?: ""
        val channelName = intent.getStringExtra("EXTRA_CHANNEL_NAME") ?: ""
        val title = intent.getStringExtra("EXTRA_TITLE") ?: ""
        val message = intent.getStringExtra("EXTRA_MESSAGE") ?: ""
        val route = intent.getStringExtra("EXTRA_ROUTE") ?: ""
        val imageUrl = intent.getStringExtra("EXTRA_IMAGE_URL") ?: ""
        // The activity class is resolved by name at run time; Class.forName throws
        // ClassNotFoundException if the class is absent, before anything is posted or saved.
        val intentForOpening =
            Intent(context, Class.forName("ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBar"))

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = NotificationBuilder.buildNotification(
            context = context,
            notificationManager = notificationManager,
            notificationModel = NotificationModel(
                title = title,
                message = message,
                route = route,
                intent = intentForOpening,
                actions = null,
                notificationId = notificationId,
                channelId = channelId,
                channelName = channelName,
                imageUrl = imageUrl,
                requestCode = notificationId
            )
        )
        // Posting with an id that is already showing replaces that notification rather than adding
        // a second one.
        notificationManager.notify(notificationId, notification.build())

        // Update history status
        val history = KoinPlatform.getKoin().get<NotificationLogRepository>()
        // The whole list is read, edited in memory and written back in one saveAll call, so the
        // order and count of entries stay as they were.
        val currentEntries = history.getAll().toMutableList()
        // Only the first entry with this id is marked SHOWN; if no entry matches, the list is saved
        // back unchanged.
        val index = currentEntries.indexOfFirst { it.notificationId == notificationId }
        if (index != -1) {
            val oldEntry = currentEntries[index]
            currentEntries[index] = oldEntry.copy(
                status = PushStatus.SHOWN,
                shownTime = LocalDateTime.now()
            )
        }
        history.saveAll(currentEntries)
        // The toast is shown only after the history has been saved.
        receiver.toastHelper.show("Пуш: $notificationId отправлен")
    }

    companion object
}
