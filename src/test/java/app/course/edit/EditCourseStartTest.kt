package app.course.edit

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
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

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.resumed(): F? {
        var found: F? = null
        onActivity { activity ->
            found = (activity as FragmentActivity).supportFragmentManager.all().filterIsInstance<F>()
                .firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && it.view?.isShown == true }
        }
        return found
    }

    /** The shown view with [text] and the nearest one that takes its taps. */
    private fun View.tapText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        val view = found.firstOrNull { it.isShown } ?: return false
        return generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** The stub server's answer to [path] (a GET, or a POST of [body]). */
    private fun call(server: StubServer, path: String, body: String? = null): String {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        if (body != null) {
            connection.requestMethod = "POST"; connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun pillBoxCourseOpensInTheEditorAndSaves() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // A course the user set up before: Aspirin, one tablet at noon for 5 days from today.
        call(server, "api/v3/prinetia/v1.1/course", """{"name":"Aspirin","start_date":"${LocalDate.now()}T00:00:00","duration":5,"rules":0,
            "takes":[${12 * 3600 - java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000}],"comment":"","interval":1,"unit":"tab","units_by_take":1.0,"total_units":20.0}""")
        val koin = GlobalContext.get()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_TALLAVO_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_pill_box)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()
            // Today's intake of the course opens it in the editor.
            compose.waitUntil(60_000) {
                frame(scenario)
                scenario.resumed<TallaVoMainFragment>()?.requireView()?.tapText("Aspirin") == true
            }
            var editor: TallaVoEditCourseFragment? = null
            compose.waitUntil(60_000) {
                frame(scenario)
                editor = scenario.resumed<TallaVoEditCourseFragment>()
                editor?.requireView()?.findViewById<EditText>(app.resources2.ViewIds.inputEditText8)?.text?.toString() == "5"
            }
            // The user makes the course ten days long and saves it.
            scenario.onActivity { editor!!.requireView().findViewById<EditText>(app.resources2.ViewIds.inputEditText8).setText("10") }
            frame(scenario)
            val save = editor!!.requireView().findViewById<View>(app.resources2.ViewIds.primaryButton)
            assertEquals(true, save.isEnabled)
            scenario.onActivity { save.performClick() }
            compose.waitUntil(60_000) {
                frame(scenario)
                Json.parseToJsonElement(call(server, "api/v3/prinetia/course/1")).jsonObject["data"]!!.jsonObject["duration"]!!.jsonPrimitive.int == 10
            }
        }
        server.close()
    }

    /** One frame: the looper's tasks, then Compose measures and lays out its views (the hosted fragments' too). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frame(scenario: ActivityScenario<LanmenixComposeSingleActivity>) {
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { a -> roots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
    }

    private fun roots(v: View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private companion object {
        const val PHONE = "+79000000004"
    }
}
