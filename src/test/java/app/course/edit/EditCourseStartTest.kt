/*
 * Runs the whole app under Robolectric against a stub server: startApp wires the endpoints, a
 * course is posted straight to the server, and the pill-box feature is switched on through the
 * remote config's test toggles. The permissions the pill box checks are granted before the
 * activity starts. Inside the activity the test signs in, opens the pill box, taps today's intake
 * to reach the editor, changes the duration and re-reads the course from the server until it shows
 * the new value. resetStartup runs after each test.
 */
package app.course.edit

import android.content.Context
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*
import android.widget.EditText
import app.tallavo.ui.TallaVoMainFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowAlarmManager
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** The course editor from the app's start: the pill box's intake of a course opens it, a change is saved on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class EditCourseStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** The stub server's answer to [path] (a GET, or a POST of [body]). */
    private fun call(server: StubServer, path: String, body: String? = null): String {
        // The path is appended to baseUrl as it stands and has no leading slash, so baseUrl has to
        // end with one.
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        if (body != null) {
            // doOutput lets a body be written; with no body the connection keeps its default GET.
            connection.requestMethod = "POST"; connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading inputStream sends the request; an error status makes HttpURLConnection throw
        // IOException here, which fails the test.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun pillBoxCourseOpensInTheEditorAndSaves() {
        // The same UserEndpoints goes to the server and to signIn below, so both work on one set
        // of users.
        val users = UserEndpoints()
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // A course the user set up before: Aspirin, one tablet at noon for 5 days from today.
        call(server, "api/v3/prinetia/v1.1/course", """{"name":"Aspirin","start_date":"${LocalDate.now()}T00:00:00","duration":5,"rules":0,
            "takes":[${12 * 3600 - java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000}],"comment":"","interval":1,"unit":"tab","units_by_take":1.0,"total_units":20.0}""")
        // Test mode has to be on for the toggle to count, and both are set before the activity
        // launches.
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // With POST_NOTIFICATIONS refused the pill box shows the permission sheet instead, as
        // PillBoxSheetsStartTest checks; exact alarms and the battery-optimization exemption are
        // granted too.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_pill_box)
            compose.waitFor(row)
            // performScrollTo brings the row into view first, since the row may sit below the
            // visible part of the profile.
            compose.onNodeWithText(row).performScrollTo().performClick()
            // Today's intake of the course opens it in the editor.
            compose.waitFrames(scenario) { scenario.resumed<TallaVoMainFragment>()?.requireView()?.tapText("Aspirin") == true }
            var editor: TallaVoEditCourseFragment? = null
            compose.waitFrames(scenario) {
                editor = scenario.resumed<TallaVoEditCourseFragment>()
                // The duration field reading 5 shows the editor has loaded the posted course.
                editor?.requireView()?.findViewById<EditText>(app.resources2.ViewIds.inputEditText8)?.text?.toString() == "5"
            }
            // The user makes the course ten days long and saves it.
            scenario.onActivity { editor!!.requireView().findViewById<EditText>(app.resources2.ViewIds.inputEditText8).setText("10") }
            frame(scenario)
            val save = editor!!.requireView().findViewById<View>(app.resources2.ViewIds.primaryButton)
            // The save button must be enabled after the new duration before it is clicked.
            assertEquals(true, save.isEnabled)
            scenario.onActivity { save.performClick() }
            compose.waitFrames(scenario) {
                // Re-reads course 1 from the server, with no request body so it is a GET, until
                // its data.duration is 10.
                Json.parseToJsonElement(call(server, "api/v3/prinetia/course/1")).jsonObject["data"]!!.jsonObject["duration"]!!.jsonPrimitive.int == 10
            }
        }
    }

    private companion object {
        const val PHONE = "+79000000004"
    }
}
