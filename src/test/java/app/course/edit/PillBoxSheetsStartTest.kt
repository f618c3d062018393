/*
 * Starts the full app with a course already on the stub server and the pill-box feature toggled
 * on, then checks the sheets the pill box can open. pillBox does the shared setup and runs the
 * test body inside the launched activity, keeping the scenario in a field so the body and its
 * local helpers can reach it. The permissions passed in are refused after POST_NOTIFICATIONS has
 * been granted, so passing POST_NOTIFICATIONS takes that grant back. The editor test cancels each
 * field's sheet and waits for it to close before opening the next, then cuts the network so the
 * save fails.
 */
package app.course.edit

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.permission.PermissionFragment
import app.resources2.StringRes
import app.resources2.ViewIds
import app.tallavo.ui.TallaVoMainFragment
import org.junit.After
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
import ru.sylalio.lanmenix.di.*
import stubserver.*
import java.time.LocalDate
import ru.sylalio.lanmenix.di.waitShown
import ru.sylalio.lanmenix.di.waitFrames
import ru.sylalio.lanmenix.di.resumed
import ru.sylalio.lanmenix.di.tapText

/** The pill box's sheets from the app's start: the missing-permission sheet, and the course editor's rule, date, finish and failure sheets (the time sheet: PillReminderStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PillBoxSheetsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Assigned inside pillBox before body runs; reading it outside that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scenario: ActivityScenario<LanmenixComposeSingleActivity>

    /** Starts the app with a course set up before (Aspirin, noon, 5 days), the pill box on and [denied] permissions refused; signs in and opens the pill box. */
    private fun pillBox(vararg denied: String, body: () -> Unit) {
        val users = UserEndpoints()
        val meds = MedsCourseEndpoints()
        startApp(users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), meds,
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()))
        // The course is added by calling the stub's route handler directly, with no HTTP; first
        // throws if no POST route has this exact pattern.
        val add = meds.routes().first { it.method == "POST" && it.path.pattern == "api/v3/prinetia/v1.1/course" }
        // takes is local noon in seconds from UTC midnight: 12 * 3600 minus the zone offset, so at
        // UTC+3 it is 43200 - 10800 = 32400. matchEntire has to match the same path or the !!
        // throws.
        add.handle(StubRequest("POST", "api/v3/prinetia/v1.1/course", emptyMap(), emptyMap(), """{"name":"Aspirin","start_date":"${LocalDate.now()}T00:00:00",
            "duration":5,"rules":0,"takes":[${12 * 3600 - java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000}],"comment":"",
            "interval":1,"unit":"tab","units_by_take":1.0,"total_units":20.0}"""), add.path.matchEntire("api/v3/prinetia/v1.1/course")!!)
        // Test mode plus the toggle make the pill-box key read true.
        GlobalContext.get().get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true") }
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Spread into varargs; when nothing is passed, nothing is refused.
        shadowOf(context as android.app.Application).denyPermissions(*denied)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        // use closes the scenario when pillBox returns, so body has to finish all its checks
        // inside this block.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            scenario = it
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_pill_box)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            body()
        }
    }

    @Test
    fun refusedNotificationsShowThePermissionSheet() = pillBox(android.Manifest.permission.POST_NOTIFICATIONS) {
        // The sheet is found by its type and title.
        compose.waitShown<PermissionFragment>(scenario, context.getString(StringRes.permissionNotificationsTitle))
    }

    @Test
    fun theEditorsFieldsOpenTheirSheetsAndAFailedSaveTheFailureSheet() = pillBox {
        // Today's intake of the course opens it in the editor.
        compose.waitFrames(scenario) { scenario.resumed<TallaVoMainFragment>()?.requireView()?.tapText("Aspirin") == true }
        var editor: TallaVoEditCourseFragment? = null
        compose.waitFrames(scenario) {
            // The fragment type is inferred from editor's declared type.
            editor = scenario.resumed()
            editor?.requireView()?.findViewById<EditText>(ViewIds.inputEditText8)?.text?.toString() == "5"
        }
        // Each field's sheet shows; the user taps outside it (the sheet is cancelled).
        fun opens(field: Int, title: String) {
            // field is a ViewIds id; clicking it opens that field's sheet.
            scenario.onActivity { editor!!.requireView().findViewById<View>(field).performClick() }
            val sheet = compose.waitShown<DialogFragment>(scenario, title)
            scenario.onActivity { sheet.dialog!!.cancel() }
            // Waits until no resumed DialogFragment with this title is left, so the next field's
            // sheet can't be taken for this one.
            compose.waitFrames(scenario) { scenario.resumed<DialogFragment>(title) == null }
        }
        opens(ViewIds.inputEditText5, context.getString(R.string.health_course_choose))
        opens(ViewIds.inputEditText7, context.getString(StringRes.selectDateLabel))
        // secondaryButton's sheet is the one titled with the finish question.
        opens(ViewIds.secondaryButton, context.getString(R.string.health_course_finish_question))
        // Offline, a ten days' course can't be saved: the failure sheet tells why.
        scenario.onActivity { editor!!.requireView().findViewById<EditText>(ViewIds.inputEditText8).setText("10") }
        @Suppress("DEPRECATION")
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        scenario.onActivity { editor!!.requireView().findViewById<View>(ViewIds.primaryButton).performClick() }
        // The expected text is whatever WarningCode maps the network error code to, so a change to
        // that mapping is followed here.
        compose.waitShown<TallaVoFailureBottomSheet>(scenario, context.getString(WarningCode.fromCode(ErrorCode.NETWORK.code).messageRes))
    }

    private companion object {
        const val PHONE = "+79000000008"
    }
}
