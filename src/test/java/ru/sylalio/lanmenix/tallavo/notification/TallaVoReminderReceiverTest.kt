package ru.sylalio.lanmenix.tallavo.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.notification.NotificationItem
import app.notification.NotificationPriority
import app.notification.NotificationScheduler
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.application.initializers.LanmenixDIGraphInitializer
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup

@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class TallaVoReminderReceiverTest {

    @After
    fun tearDown() {
        resetStartup()
    }

    @Test
    fun intakeAlarmPostsTheReminder() {
        val app = ApplicationProvider.getApplicationContext<LanmeNixApp>()
        AppInitializer.getInstance(app).initializeComponent(LanmenixDIGraphInitializer::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        shadowOf(Looper.getMainLooper()).idle()
        // Local notifications switched on remotely.
        val flagsOn = fake<RemoteConfig> { method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        }
        loadKoinModules(module { single<RemoteConfig> { flagsOn } })

        // The pill box plans an intake through the scheduler the start-up binds; the alarm fires the receiver.
        GlobalContext.get().get<NotificationScheduler>().schedule(NotificationItem(
            Intent(app, TallaVoNotificationReceiver::class.java), LocalDateTime.now().plusHours(1), 42, "pillbox", "Pill box",
            "Aspirin", "1 tablet", "tallavo", "", NotificationPriority.PRIMARY,
        ), false)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        TallaVoNotificationReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(listOf("Aspirin", "1 tablet"), listOf(posted.extras.getString(NotificationCompat.EXTRA_TITLE), posted.extras.getString(NotificationCompat.EXTRA_TEXT)))
        assertEquals(LanmenixComposeSingleActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
