package app.course.edit

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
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

/** The pill box's sheets from the app's start: the missing-permission sheet, and the course editor's rule, date, finish and failure sheets (the time sheet: PillReminderStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PillBoxSheetsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var scenario: ActivityScenario<LanmenixComposeSingleActivity>

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** A resumed, shown [F] (that shows [text], if given). */
    private inline fun <reified F : Fragment> resumed(text: String? = null): F? {
        var found: F? = null
        scenario.onActivity { activity ->
            found = (activity as FragmentActivity).supportFragmentManager.all().filterIsInstance<F>().firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && it.view?.isShown == true && (text == null || it.requireView().shows(text))
            }
        }
        return found
    }

    private fun View.shows(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /** Waits, frame by frame, until [done]. */
    private fun waitFrames(done: () -> Boolean) = compose.waitIdle { frame(); done() }

    /** Waits until a shown [F] shows [text]. */
    private inline fun <reified F : Fragment> waitShown(text: String): F {
        var found: F? = null
        waitFrames { found = resumed<F>(text); found != null }
        return found!!
    }

    /** One frame: the looper's tasks, then Compose measures and lays out its views (the hosted fragments' too). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { a -> roots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
    }

    private fun roots(v: View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** Starts the app with a course set up before (Aspirin, noon, 5 days), the pill box on and [denied] permissions refused; signs in and opens the pill box. */
    private fun pillBox(vararg denied: String, body: () -> Unit) {
        val users = UserEndpoints()
        val meds = MedsCourseEndpoints()
        startApp(users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), meds,
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()))
        val add = meds.routes().first { it.method == "POST" && it.path.pattern == "api/v3/prinetia/v1.1/course" }
        add.handle(StubRequest("POST", "api/v3/prinetia/v1.1/course", emptyMap(), emptyMap(), """{"name":"Aspirin","start_date":"${LocalDate.now()}T00:00:00",
            "duration":5,"rules":0,"takes":[${12 * 3600 - java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000}],"comment":"",
            "interval":1,"unit":"tab","units_by_take":1.0,"total_units":20.0}"""), add.path.matchEntire("api/v3/prinetia/v1.1/course")!!)
        GlobalContext.get().get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true") }
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(context as android.app.Application).denyPermissions(*denied)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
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
        waitShown<PermissionFragment>(context.getString(StringRes.permissionNotificationsTitle))
    }

    @Test
    fun theEditorsFieldsOpenTheirSheetsAndAFailedSaveTheFailureSheet() = pillBox {
        // Today's intake of the course opens it in the editor.
        waitFrames { resumed<TallaVoMainFragment>()?.requireView()?.tapText("Aspirin") == true }
        var editor: TallaVoEditCourseFragment? = null
        waitFrames {
            editor = resumed()
            editor?.requireView()?.findViewById<EditText>(ViewIds.inputEditText8)?.text?.toString() == "5"
        }
        // Each field's sheet shows; the user taps outside it (the sheet is cancelled).
        fun opens(field: Int, title: String) {
            scenario.onActivity { editor!!.requireView().findViewById<View>(field).performClick() }
            val sheet = waitShown<DialogFragment>(title)
            scenario.onActivity { sheet.dialog!!.cancel() }
            waitFrames { resumed<DialogFragment>(title) == null }
        }
        opens(ViewIds.inputEditText5, context.getString(R.string.health_course_choose))
        opens(ViewIds.inputEditText7, context.getString(StringRes.selectDateLabel))
        opens(ViewIds.secondaryButton, context.getString(R.string.health_course_finish_question))
        // Offline, a ten days' course can't be saved: the failure sheet tells why.
        scenario.onActivity { editor!!.requireView().findViewById<EditText>(ViewIds.inputEditText8).setText("10") }
        @Suppress("DEPRECATION")
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        scenario.onActivity { editor!!.requireView().findViewById<View>(ViewIds.primaryButton).performClick() }
        waitShown<TallaVoFailureBottomSheet>(context.getString(WarningCode.fromCode(ErrorCode.NETWORK.code).messageRes))
    }

    /** The shown view with [text] and the nearest one that takes its taps. */
    private fun View.tapText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        val view = found.firstOrNull { it.isShown } ?: return false
        return generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private companion object {
        const val PHONE = "+79000000008"
    }
}
