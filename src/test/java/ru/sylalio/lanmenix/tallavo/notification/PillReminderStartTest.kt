package ru.sylalio.lanmenix.tallavo.notification

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TimePicker
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.course.edit.DateOrTimePickerBottomSheet
import app.course.edit.TallaVoEditCourseFragment
import app.resources2.StringRes
import app.resources2.ViewIds
import app.tallavo.search.TallaVoSearchFragment
import app.tallavo.ui.TallaVoMainFragment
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
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import ru.sylalio.lanmenix.di.waitShown
import ru.sylalio.lanmenix.di.waitFrames
import ru.sylalio.lanmenix.di.resumed
import ru.sylalio.lanmenix.di.tapText

/** After a reboot the pill box plans its reminders again (BootCompleteReceiver, MedsTakingScheduler); the alarm's broadcast shows the reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PillReminderStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The time zone the test found; it sets its own. */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        resetStartup()
    }

    private lateinit var scenario: ActivityScenario<LanmenixComposeSingleActivity>

    @Test
    fun bootPlansTheIntakesReminderAndItsAlarmShowsIt() {
        // In the day's last minutes the phone's clock is put at noon (its time zone set to one where it is noon now), so that
        // the course's first day, the intake later today and the boot's planning (of today's intakes) fall on one day.
        if (LocalTime.now() >= LocalTime.of(23, 50)) TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // On a device the application info names the app's process; WorkManager runs no work where it is null.
        app.applicationInfo.processName = app.packageName
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), SearchEndpoints(listOf(StubOffer(7, "4607", NAME, 250.0))), CartEndpoints(),
            FavouriteEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val koin = GlobalContext.get()
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_LOCAL_NOTIFICATIONS_ENABLED.key, "true")
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The intake is later today: two hours from now, or at the day's last minute (the boot's planning reads today's
        // intakes first; the time picker has no seconds).
        val time = LocalDateTime.now().let { minOf(it.plusHours(2), it.toLocalDate().atTime(23, 59)) }.truncatedTo(ChronoUnit.MINUTES)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            scenario = it
            compose.signIn(users, PHONE)
            val row = app.getString(R.string.profile_pill_box)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            // The week's "add" button opens the medicine search; the typed name's suggestion finds the medicine, which
            // opens the course editor.
            val week = compose.waitShown<TallaVoMainFragment>(scenario)
            scenario.onActivity { week.requireView().findViewById<View>(ViewIds.secondaryButton).performClick() }
            val search = compose.waitShown<TallaVoSearchFragment>(scenario)
            scenario.onActivity { search.requireView().firstEditText()!!.setText("Febr") }
            compose.waitFrames(scenario) { search.requireView().findViewById<View>(ViewIds.suggestionsList).tapText(NAME) }
            compose.waitFrames(scenario) { search.requireView().findViewById<View>(ViewIds.productsList).tapText(NAME) }
            // The editor has read the package's 20 tablets from the medicine's name. The course: one tablet a take, 5 days
            // from today (the editor's start date), at the intake's time chosen in the time sheet.
            var editor: TallaVoEditCourseFragment? = null
            compose.waitFrames(scenario) { editor = scenario.resumed(); editor?.requireView()?.findViewById<EditText>(ViewIds.inputEditText4)?.text?.toString() == "20" }
            val form = editor!!.requireView()
            scenario.onActivity {
                form.findViewById<EditText>(ViewIds.inputEditText3).setText("1")
                form.findViewById<EditText>(ViewIds.inputEditText8).setText("5")
                form.findViewById<View>(ViewIds.inputEditText6).performClick()
            }
            val picker = compose.waitShown<DateOrTimePickerBottomSheet>(scenario, app.getString(StringRes.selectTimeLabel)).requireView()
            scenario.onActivity {
                picker.find(TimePicker::class.java)!!.apply { hour = time.hour; minute = time.minute }
                picker.tapText(app.getString(R.string.health_course_choose))
            }
            val save = form.findViewById<View>(ViewIds.primaryButton)
            compose.waitFrames(scenario) { save.isEnabled }
            scenario.onActivity { save.performClick() }
            // Back on the week, today's intake of the saved course shows.
            compose.waitShown<TallaVoMainFragment>(scenario, NAME)
        }
        // The user switches the pill box's reminders on: the notification settings (the `notifications_subscriptions`
        // link opens them) switch them on as they open, which plans today's intake.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=notifications_subscriptions"), app, LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use { compose.waitFor(app.getString(R.string.subscriptionScreenTitle)) }
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        val alarms = shadowOf(alarmManager)
        val work = WorkManager.getInstance(app)
        // Planned, and its worker done (the boot's run is unique work, which a running one would keep out).
        compose.waitIdle { alarms.scheduledAlarms.isNotEmpty() && work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
        // The phone restarts: the system drops the app's alarms.
        alarms.scheduledAlarms.toList().forEach { alarmManager.cancel(it.operation) }

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        // The intake's alarm and its follow-up an hour later.
        compose.waitIdle { alarms.scheduledAlarms.size >= 2 }
        val alarm = alarms.scheduledAlarms.minBy { it.triggerAtTime }
        assertEquals(listOf(time, time.plusHours(1)).map { it.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() },
            alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())

        // The alarm goes off: its broadcast reaches TallaVoNotificationReceiver, which shows the reminder.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        compose.waitIdle { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals(app.getString(StringRes.tallavoTakeTitle), shown.extras.getCharSequence("android.title").toString())
        assertEquals(LanmenixComposeSingleActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    private fun View.firstEditText(): EditText? = find(EditText::class.java)

    /** The first view of [type] in this one's tree. */
    private fun <V : View> View.find(type: Class<V>): V? = if (type.isInstance(this)) type.cast(this)
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    private companion object {
        const val PHONE = "+79000000012"
        const val NAME = "Febrin 20 tabs"
    }
}
