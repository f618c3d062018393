package ru.sylalio.lanmenix.profile

import android.content.Context
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The profile tab from the app's start: its bottom-bar item opens ProfileScreenFactory's root, the guest's profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileTabStartTest {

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

    @Test
    fun profileTabShowsTheGuestProfile() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            // The home tab (shown first, tested by HomeTabStartTest) stays a plain screen here.
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<tallavo.TallaVoNavigator>(); gap<tallavo.PillReminderNavigator>()
            gap<app.tallavo.repository.MedsScheduleRepository>(); gap<navigation.PickupScreenAction>(); gap<navigation.BonusesExportService>()
            gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        })
        pointStartClientAt(server.baseUrl)
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            val tab = context.getString(R.string.tab_profile)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(tab)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(tab).performClick()
            val title = context.getString(R.string.unauthorized_title)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }
}
