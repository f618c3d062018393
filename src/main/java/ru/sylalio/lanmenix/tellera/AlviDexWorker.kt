/*
 * Runs once a day in the background while the reminder is enabled. It loads the plan's products,
 * keeps those whose buy date is today or earlier, and posts one notification listing their names.
 * The notification launches the app with the purchase-plan route. enqueue registers unique
 * periodic work with KEEP, so calling it again leaves the existing schedule in place.
 */
package ru.sylalio.lanmenix.tellera

import android.app.NotificationManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.firstaidkit.FirstAidKitGateway
import app.notification2.NotificationBuilder
import app.notification2.NotificationModel
import app.resources.AppStrings
import app.screen3.DeepLinkAction
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * The purchase plan's reminder: once a day, while the user keeps the aid kit's reminder on, the products of
 * the plan whose purchase date has come are named in one notification that opens the plan.
 */
class AlviDexWorker(
    context: Context,
    params: WorkerParameters,
    private val gateway: FirstAidKitGateway,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A disabled reminder counts as success, so the periodic work stays scheduled and checks
        // again on the next run.
        if (!gateway.isReminderEnabled()) return Result.success()
        // A failed load returns retry, so WorkManager runs it again with backoff instead of
        // waiting for the next period.
        val products = gateway.getAlviDexProducts().getOrNull() ?: return Result.retry()
        val today = LocalDate.now()
        // Today and overdue dates are due. If today is the 10th, the 9th and 10th qualify and the
        // 11th does not.
        val due = products.filter { !it.buyDate.isAfter(today) }
        if (due.isEmpty()) return Result.success()
        val context = applicationContext
        // Without a notification manager or a launch intent there is nothing to post, so the run
        // ends as success rather than retrying.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return Result.success()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return Result.success()
        val model = NotificationModel(
            title = context.getString(AppStrings.alvidex_reminder_title),
            message = due.joinToString(", ") { it.name },
            route = DeepLinkAction.PURCHASE_PLAN.value,
            intent = intent,
            actions = null,
            notificationId = NOTIFICATION_ID,
            channelId = CHANNEL_ID,
            channelName = context.getString(AppStrings.alvidex_reminder_channel),
            imageUrl = "",
            requestCode = NOTIFICATION_ID,
        )
        // A fixed id means a new reminder replaces the one still shown instead of adding another.
        manager.notify(NOTIFICATION_ID, NotificationBuilder.buildNotification(context, manager, model).build())
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "alvidex_reminder"
        private const val CHANNEL_ID = "alvidex_reminder"
        private const val NOTIFICATION_ID = 4_100

        /** Schedules the daily reminder once; a schedule already in place is kept. */
        fun enqueue(context: Context) {
            // A one-day period with no constraints; WorkManager picks the exact run time within
            // each period.
            val request = PeriodicWorkRequestBuilder<AlviDexWorker>(1, TimeUnit.DAYS).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
