package ru.sylalio.lanmenix.main

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.isRoot
import org.robolectric.Shadows.shadowOf
import regions.data.RegionRepository
import android.net.Uri
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.prefs.putObject
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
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

/** The home tab from the app's start: with a city chosen the splash opens the main container, whose MAIN tab is the home page (services, wow sales, daily offers, expiring goods, promotions); a service opens what it names. */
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

    private fun page() = compose.onAllNodes(hasScrollToNodeAction())[0]

    @After
    fun tearDown() = resetStartup()

    /** The app's start (initializers, stub server, a city chosen on an earlier run); the launch is the test's. */
    private fun startApp(): StubServer {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(listOf(StubOffer(7, "4600000000007", "Daily vitamin C", 99.0)), listOf("sber_bonus" to "Partner bonuses", "promo" to "Sales of the week", "bdui_screen" to "Health guide")),
            UserEndpoints(), PromoEndpoints("Autumn sale"), HomeListEndpoints(listOf(StubOffer(8, "4600000000008", "Wow plaster", 10.0)),
                System.currentTimeMillis() / 1000 + 3600, mapOf("istekayushchiy_srok_godnosti" to listOf(StubOffer(9, "4600000000009", "Expiring syrup", 50.0)))),
            BonusEndpoints(), OfferEndpoints(listOf(StubOffer(11, "4600000000011", "Cough drops", 30.0))), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow", 2 to "Kazan"), mapOf(1 to (55.75 to 37.62), 2 to (55.79 to 49.12))), FeatureEndpoints(emptyMap()),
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
        GlobalContext.get().get<RemoteConfig>().run {
            setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_BDUI_SERVICE_BLOCK_URL.key, server.baseUrl + "bdui/guide")
            // The home lists that remote config switches on: wow sales, expiring goods, the (new) promotions block.
            listOf(RemoteConfigKey.RC_WOW_SALES_ENABLED, RemoteConfigKey.RC_IS_ISG_UNIT_ON_MAIN_SCREEN_AVAILABLE, RemoteConfigKey.RC_IS_ACTION_ENABLED,
                RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_MAIN)
                .forEach { setTestFeatureToggle(it.key, "true") }
        }
        return server
    }

    @Test
    fun homeTabShowsItsBlocks() {
        val server = startApp()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The services block: the handbook's service row, drawn by the home screen.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Sales of the week")).fetchSemanticsNodes().isNotEmpty() }
            // Down the page (ItemsRenderer): the wow sales, the handbook's goods of the day, the expiring goods, the promotions.
            for (text in listOf("Wow plaster", "Daily vitamin C", "Expiring syrup", "Autumn sale")) {
                compose.waitUntil(10_000) { runCatching { page().performScrollToNode(hasText(text)) }.isSuccess }
            }
            page().performScrollToNode(hasText("Health guide"))
            // The BDUI service: the route collector opens its server-driven page on the tab.
            compose.onNodeWithText("Health guide").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Vitamins for the cold months")).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }

    /** A link's app command reaches the main container, which opens it as its deep-link twin (the offer link: the product card). */
    @Test
    fun deepLinkOpensItsScreen() {
        val server = startApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=offer&id=11"), ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cough drops")).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }

    /** The server informer (remote config) shows its strip above the bottom bar; its dialog action opens the informer sheet. */
    @Test
    fun informerStripOpensItsSheet() {
        val server = startApp()
        GlobalContext.get().get<RemoteConfig>().setTestFeatureToggle(RemoteConfigKey.RC_MAIN_INFORMER.key, """{"show_informer":true,
            "main_title":"Free delivery today","background_color":"red","strategy":1,"screen":"main","expiration_date":"2099-01-01T00:00:00",
            "dialog_strategy":{"dialog_title":"Free delivery","dialog_message":"On orders over 1000","dialog_button":"Fine"}}""")
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Free delivery today")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Free delivery today").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("On orders over 1000")).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }

    /** The device is in another region than the chosen one: the home offers it in the change-region sheet, and Save makes it the app's region. */
    @Test
    fun regionOfTheDeviceIsOfferedAndSaved() {
        val server = startApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.79; longitude = 49.12 })
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("Kazan", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performClick()
            // The sheet shows its spinner while the choice is saved; the region is the app's then.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isEmpty() && GlobalContext.get().get<RegionRepository>().getRegionId() == 2 }
        }
        server.close()
    }

    /** The webapp link (a page on the home tab) opens the shop's web app screen, whose web view loads the page with the web app's parameters. */
    @Test
    fun webAppLinkOpensTheWebApp() {
        val server = startApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=webapp&url=" + Uri.encode("https://shop.example/lottery")),
            ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        fun webViews(v: View): List<WebView> =
            if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use { scenario ->
            var loaded: String? = null
            compose.waitUntil(10_000) {
                compose.onAllNodes(isRoot()).fetchSemanticsNodes()
                scenario.onActivity { a -> loaded = webViews(a.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
                loaded == "https://shop.example/lottery?webapp=true&platform=android"
            }
        }
        server.close()
    }

    /** The partner-loyalty service on the home: for a user the programme knows but who has not joined, its sheet offers to join. */
    @Test
    fun loyaltyServiceOpensThePartnerSheet() {
        val server = startApp()
        GlobalContext.get().get<RemoteConfig>().run {
            listOf(RemoteConfigKey.FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED, RemoteConfigKey.RC_SBER_BONUSES_ENABLED, RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE)
                .forEach { setTestFeatureToggle(it.key, "true") }
        }
        // The partner state synced on an earlier run (the server answers only a signed-in user), its notice shown lately.
        GlobalContext.get().get<app.pelsara.UserRepository>().lastShown = java.util.Date()
        GlobalContext.get().get<PreferencesClient>().putObject(GarlaVikBonusStateRepo(null, GarlaVikState.STATE_R, null), "garlavik_bonus_state")
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Partner bonuses")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Partner bonuses").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Join the programme")).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }
}
