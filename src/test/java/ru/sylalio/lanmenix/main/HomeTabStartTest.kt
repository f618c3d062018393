package ru.sylalio.lanmenix.main

import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendationImpl
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The home tab from the app's start: with a city chosen the splash opens the main container, whose MAIN tab is the home page (services, daily offers); a service opens what it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class HomeTabStartTest {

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
    fun homeTabShowsItsBlocks() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(listOf(StubOffer(7, "4600000000007", "Daily vitamin C", 99.0)), listOf("promo" to "Sales of the week", "bdui_screen" to "Health guide")),
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            BduiEndpoints(mapOf("guide" to """{"blocks":[{"type":"text","payload":{"text":"Vitamins for the cold months"}}]}""")),
        ).start()
        // The stub server first: the checks below resolve bindings whose network clients read the server setting once.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<profile.ProfileScreenFactory>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>()
            gap<navigators.BonusAccountNavigator>(); gap<tallavo.TallaVoNavigator>()
            gap<tallavo.PillReminderNavigator>(); gap<app.tallavo.repository.MedsScheduleRepository>()
            // The recommendations repository, until pr.CatalogueRepos (being mended this session) binds it at start.
            if (runCatching { GlobalContext.get().getOrNull<RepoRecommendation>() }.getOrNull() == null) single<RepoRecommendation> { RepoRecommendationImpl(get(), get(), get()) }
        })
        // A city chosen on an earlier run, so the start goes on to the main container.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        // The BDUI service's page address (remote config, here its test values).
        GlobalContext.get().get<RemoteConfig>().run { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_BDUI_SERVICE_BLOCK_URL.key, server.baseUrl + "bdui/guide") }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The services block: the handbook's service row, drawn by the home screen.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Sales of the week")).fetchSemanticsNodes().isNotEmpty() }
            // The daily offers list: the handbook's goods of the day, through the daily presenter.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Daily vitamin C")).fetchSemanticsNodes().isNotEmpty() }
            // The BDUI service: the route collector opens its server-driven page on the tab.
            compose.onNodeWithText("Health guide").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Vitamins for the cold months")).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }
}
