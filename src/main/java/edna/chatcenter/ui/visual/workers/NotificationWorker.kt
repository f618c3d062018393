/*
 * Shows chat notifications through WorkManager. init creates the notification channel,
 * addNotification queues a one-time request carrying the message, doWork builds and posts the
 * notification, and removeNotification cancels it. Every notification uses one fixed id, so a new
 * message replaces the one already shown and does not stack.
 */
package edna.chatcenter.ui.visual.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import edna.chatcenter.ui.R

/** Shows the chat's notification of an operator's message that came by push while the chat was not on screen. */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Without a message string in the input data, the work fails and nothing is shown.
        val message = inputData.getString(KEY_MESSAGE) ?: return Result.failure()
        // The builder uses CHANNEL_ID, so on Android 8 and later init needs to have created that
        // channel first.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ecc_default_push_icon)
            .setContentTitle(applicationContext.getString(R.string.ecc_push_title))
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        applicationContext.getSystemService(NotificationManager::class.java).notify(NOTIFICATION_ID, notification)
        return Result.success()
    }

    companion object {
        private const val CHANNEL_ID = "edna_chat"
        /**
         * This single shared id is what lets a later notify replace the shown notification and
         * what cancel removes.
         */
        private const val NOTIFICATION_ID = 0xED7A
        private const val KEY_MESSAGE = "message"

        /** Creates the chat's notification channel. */
        fun init(context: Context) {
            // Notification channels exist only from Android 8 on; on older versions nothing needs
            // to be created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.ecc_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }

        /** Queues the notification of [message]. */
        fun addNotification(context: Context, message: String) {
            // The request is only queued here, and WorkManager runs doWork later, so the
            // notification can appear after this returns.
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<NotificationWorker>().setInputData(workDataOf(KEY_MESSAGE to message)).build()
            )
        }

        /** Removes the chat's notification (the history was shown). */
        fun removeNotification(context: Context) {
            // Cancels by the same fixed id that doWork posted with.
            context.getSystemService(NotificationManager::class.java).cancel(NOTIFICATION_ID)
        }
    }
}
