package ru.sylalio.lanmenix.profile

import android.content.Context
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
import app.tallavo.ui.TallaVoMainFragment
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowAlarmManager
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

/** The profile tab's menu from the app's start: a signed-in user's "pill box" row opens the pill box's week schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileMenuStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun pillBoxRowOpensThePillBox() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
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
        // The user has allowed the reminders (notifications, exact alarms, no battery saving), so the pill box opens without its permission sheet.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_pill_box)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()
            compose.waitUntil(60_000) {
                var shown = false
                scenario.onActivity { activity ->
                    shown = (activity as FragmentActivity).supportFragmentManager.all()
                        .any { it is TallaVoMainFragment && it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
                }
                shown
            }
        }
        server.close()
    }

    private companion object {
        const val PHONE = "+79000000001"
    }
}
