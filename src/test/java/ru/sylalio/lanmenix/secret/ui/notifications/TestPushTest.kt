/*
 * After the full app start, schedules one NotificationItem for TestNotificationReceiver an hour
 * ahead through the NotificationScheduler from Koin. It then checks both effects of scheduling.
 * The local history must hold exactly one entry, with SCHEDULED status. Robolectric's AlarmManager
 * shadow must hold an alarm whose PendingIntent targets that receiver.
 */
package ru.sylalio.lanmenix.secret.ui.notifications

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.notification.NotificationItem
import app.notification.NotificationPriority
import app.notification.NotificationScheduler
import app.orders.status.OrderStatus2
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pushhistory.NotificationHistory
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/** The dev menu's test push: an alarm for TestNotificationReceiver, listed as scheduled in the local push history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class TestPushTest {
    @After
    fun tearDown() = resetStartup()

    @Test
    fun testPushIsAnAlarmForTheReceiverAndScheduledInTheHistory() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Up to 6000 polls of 10 ms, about 60 seconds, for the start-up; after it finishes, the
        // remaining polls do not sleep.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The intent names the receiver class explicitly, which is what the alarm check at the end
        // reads back.
        val item = NotificationItem(
            Intent(context, TestNotificationReceiver::class.java), LocalDateTime.now().plusHours(1), 77,
            "test_notifications", "Test notifications", "Test push", "Hello", "", "", NotificationPriority.PRIMARY,
        )
        GlobalContext.get().get<NotificationScheduler>().schedule(item)
        // Compares the whole list, so any history entry left from before would fail the test; the
        // history must be empty before scheduling.
        assertEquals(listOf(OrderStatus2.SCHEDULED), NotificationHistory.entries().map { it.status() })
        // nextScheduledAlarm is null when no alarm was set, and the !! turns that into an
        // immediate failure.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // savedIntent is the Intent the PendingIntent was built from; its component's class name
        // identifies the receiver.
        assertEquals(TestNotificationReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
