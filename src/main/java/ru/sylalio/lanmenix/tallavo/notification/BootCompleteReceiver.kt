/*
 * Re-plans medication work after a broadcast: onReceive hands rescheduleAfterBoot to
 * StartupManager instead of running it directly. With a non-null context, that step empties the
 * Koin notification scheduler's repository, then asks MedsTakingScheduler for execution and for
 * work spaced four hours apart.
 */
package ru.sylalio.lanmenix.tallavo.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.time.Duration
import app.notification.NotificationScheduler
import org.koin.core.context.GlobalContext
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.tallavo.worker.MedsTakingScheduler

class BootCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is never read, so any broadcast delivered to this receiver triggers the same
        // rescheduling.
        StartupManager.addPostInitializer { rescheduleAfterBoot(context) }
    }

    private fun rescheduleAfterBoot(context: Context?) {
        if (context != null) {
            // Очищаю очередь уведомлений
            val notificationScheduler: NotificationScheduler = GlobalContext.get().get()
            notificationScheduler.repository.clear()
            // Заново планирую задачи приёма препаратов
            MedsTakingScheduler.scheduleExecution(context, true)
            MedsTakingScheduler.scheduleWork(context, Duration.ofHours(4))
        }
    }
}
