package ru.sylalio.lanmenix.profile

import android.content.Context
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.tallavo.ui.TallaVoMainFragment
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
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
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The profile tab's menu from the app's start: a signed-in user's "pill box" row opens the pill box's week schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileMenuStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** A stand-in for a binding the start does not make yet (the other tabs' roots); kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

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
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            // The other tabs' roots stay plain screens here (the home tab is tested by HomeTabStartTest).
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>()
            // The profile's other navigators: its effect handler takes them all on the first menu action.
            gap<navigation.PickupScreenAction>(); gap<navigation.BonusesExportService>(); gap<navigation.DeliveryScreenAction>()
            gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>()
            gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        })
        pointStartClientAt(server.baseUrl)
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
            val tab = context.getString(R.string.tab_profile)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(tab)).fetchSemanticsNodes().isNotEmpty() }
            // The user signs in by the SMS code, as the login screen does.
            runBlocking {
                val repo = koin.get<UserRepository>()
                repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
                repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            }
            compose.onNodeWithText(tab).performClick()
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
