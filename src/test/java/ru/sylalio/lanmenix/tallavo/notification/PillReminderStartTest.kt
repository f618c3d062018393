package ru.sylalio.lanmenix.tallavo.notification

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.resources2.StringRes
import course.model.CourseIntake
import course.model.DaySchedule
import course.model.LessonStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import pillboxdb.OfferDao
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import java.time.LocalDateTime

/** After a reboot the pill box plans its reminders again (BootCompleteReceiver, MedsTakingScheduler); the alarm's broadcast shows the reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PillReminderStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun bootPlansTheIntakesReminderAndItsAlarmShowsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // On a device the application info names the app's process; WorkManager runs no work where it is null.
        app.applicationInfo.processName = app.packageName
        startApp()
        val koin = GlobalContext.get()
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_LOCAL_NOTIFICATIONS_ENABLED.key, "true")
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // What an earlier run left: reminders switched on and an intake of a course later today (two hours from now, or at
        // the day's last second: the boot's planning reads today's intakes first).
        koin.get<PreferencesClient>().setRemindersEnabled(true)
        val time = LocalDateTime.now().let { minOf(it.plusHours(2), it.toLocalDate().atTime(23, 59, 59)) }.withNano(0)
        val intake = CourseIntake(7, 3, "Aspirin", null, time, LessonStatus.WAITING, false, 0, 0, "tab", 1.0)
        koin.get<OfferDao>().saveSchedules(listOf(DaySchedule(time.toLocalDate(), listOf(intake))), time.toLocalDate(), time.toLocalDate())

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        compose.waitIdle { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.minBy { it.triggerAtTime }
        assertEquals(time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime)

        // The alarm goes off: its broadcast reaches TallaVoNotificationReceiver, which shows the reminder.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        compose.waitIdle { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals(app.getString(StringRes.tallavoTakeTitle), shown.extras.getCharSequence("android.title").toString())
        assertEquals(LanmenixComposeSingleActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }
}
