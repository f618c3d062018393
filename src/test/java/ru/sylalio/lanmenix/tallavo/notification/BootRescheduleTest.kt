/*
 * Checks that a boot-completed broadcast empties the notification scheduler's stored queue and
 * enqueues the pill-box work under two unique names. The test starts the androidx.startup
 * initializers and waits for StartupManager to finish. It then takes the scheduler from the Koin
 * graph that startup filled, stores one reminder, and sends the broadcast. After draining the main
 * looper, it reads the repository and WorkManager.
 */
package ru.sylalio.lanmenix.tallavo.notification

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.notification.NotificationItem
import app.notification.NotificationPriority
import app.notification.NotificationScheduler
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/** After a reboot the manifest's receiver clears the reminder queue and schedules the pill-box work: one run now, then every 8 h after 4 h. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BootRescheduleTest {
    /**
     * Runs after each test, even a failing one, so the startup done here does not carry over into
     * the next test.
     */
    @After
    fun tearDown() = resetStartup()

    @Test
    fun bootClearsTheQueueAndReschedulesThePillBox() {
        // Creating the InitializationProvider runs the initializers registered with
        // androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls every 10 ms for at most 6000 rounds, about 60 s, and stops early once startup
        // reports finished.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // This Koin lookup must come after the wait, because the global context is filled during
        // startup.
        val scheduler = GlobalContext.get().get<NotificationScheduler>()
        // The item is due an hour from now, so it is still pending when the boot broadcast
        // arrives.
        scheduler.schedule(
            NotificationItem(
                Intent(context, TallaVoNotificationReceiver::class.java), LocalDateTime.now().plusHours(1), 5,
                "meds", "Meds", "Pill", "Take it", "", "", NotificationPriority.PRIMARY,
            )
        )
        // This baseline of one stored item shows that the later empty check comes from the boot
        // handling.
        assertEquals(1, scheduler.repository.getAll().size)

        // setPackage limits the broadcast to this app, so it reaches the app's own manifest
        // receiver.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        // Runs the receiver and anything it posted to the main looper before the assertions read
        // state.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(scheduler.repository.getAll().isEmpty())
        val work = WorkManager.getInstance(context)
        // The execute work must exist exactly once under its unique name.
        assertEquals(1, work.getWorkInfosForUniqueWork("TOMORROW_MEDS_EXECUTE_WORK_TAG").get().size)
        val periodic = work.getWorkInfosForUniqueWork("TOMORROW_MEDS_SCHEDULE_WORK_TAG").get().single()
        // periodicityInfo is present only for periodic work, so the !! also checks the work's
        // kind.
        assertEquals(TimeUnit.HOURS.toMillis(8), periodic.periodicityInfo!!.repeatIntervalMillis)
        // This only requires the first periodic run to be more than three hours away.
        assertTrue(periodic.nextScheduleTimeMillis - System.currentTimeMillis() > TimeUnit.HOURS.toMillis(3))
    }
}
