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
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.prefs.putObject
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import ru.sylalio.lanmenix.maincontainer.services.MessageService
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle

/** The home tab from the app's start: with a city chosen the splash opens the main container, whose MAIN tab is the home page (services, wow sales, daily offers, expiring goods, promotions); a service opens what it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class HomeTabStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun page() = compose.onAllNodes(hasScrollToNodeAction())[0]

    @After
    fun tearDown() = resetStartup()

    /** The app's start (initializers, stub server, a city chosen on an earlier run); the launch is the test's. */
    private fun startApp(): StubServer {
        val server = startApp(
            HandbookEndpoints(listOf(StubOffer(7, "4600000000007", "Daily vitamin C", 99.0)), listOf("sber_bonus" to "Partner bonuses", "promo" to "Sales of the week", "bdui_screen" to "Health guide")),
            UserEndpoints(), PromoEndpoints("Autumn sale"), HomeListEndpoints(listOf(StubOffer(8, "4600000000008", "Wow plaster", 10.0)),
                System.currentTimeMillis() / 1000 + 3600, mapOf("istekayushchiy_srok_godnosti" to listOf(StubOffer(9, "4600000000009", "Expiring syrup", 50.0)))),
            BonusEndpoints(), OfferEndpoints(listOf(StubOffer(11, "4600000000011", "Cough drops", 30.0))), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow", 2 to "Kazan"), mapOf(1 to (55.75 to 37.62), 2 to (55.79 to 49.12))), FeatureEndpoints(emptyMap()),
            BduiEndpoints(mapOf("guide" to """{"blocks":[{"type":"text","payload":{"text":"Vitamins for the cold months"}}]}""")),
        )
        // A city chosen on an earlier run, so the start goes on to the main container.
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
        startApp()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The services block: the handbook's service row, drawn by the home screen.
            compose.waitFor("Sales of the week")
            // Down the page (ItemsRenderer): the wow sales, the handbook's goods of the day, the expiring goods, the promotions.
            for (text in listOf("Wow plaster", "Daily vitamin C", "Expiring syrup", "Autumn sale")) {
                compose.waitIdle { runCatching { page().performScrollToNode(hasText(text)) }.isSuccess }
            }
            page().performScrollToNode(hasText("Health guide"))
            // The BDUI service: the route collector opens its server-driven page on the tab.
            compose.onNodeWithText("Health guide").performClick()
            compose.waitFor("Vitamins for the cold months")
        }
    }

    /** The server informer (remote config) shows its strip above the bottom bar; its dialog action opens the informer sheet. */
    @Test
    fun informerStripOpensItsSheet() {
        startApp()
        GlobalContext.get().get<RemoteConfig>().setTestFeatureToggle(RemoteConfigKey.RC_MAIN_INFORMER.key, """{"show_informer":true,
            "main_title":"Free delivery today","background_color":"red","strategy":1,"screen":"main","expiration_date":"2099-01-01T00:00:00",
            "dialog_strategy":{"dialog_title":"Free delivery","dialog_message":"On orders over 1000","dialog_button":"Fine"}}""")
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Free delivery today")
            compose.onNodeWithText("Free delivery today").performClick()
            compose.waitFor("On orders over 1000")
        }
    }

    /** The device is in another region than the chosen one: the home offers it in the change-region sheet, and Save makes it the app's region. */
    @Test
    fun regionOfTheDeviceIsOfferedAndSaved() {
        startApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.79; longitude = 49.12 })
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitIdle { compose.onAllNodes(hasText("Kazan", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performClick()
            // The sheet shows its spinner while the choice is saved; the region is the app's then.
            compose.waitIdle { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isEmpty() && GlobalContext.get().get<RegionRepository>().getRegionId() == 2 }
        }
    }

    /** The webapp link (a page on the home tab) opens the shop's web app screen, whose web view loads the page with the web app's parameters. */
    @Test
    fun webAppLinkOpensTheWebApp() {
        startApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=webapp&url=" + Uri.encode("https://shop.example/lottery")),
            ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        fun webViews(v: View): List<WebView> =
            if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use { scenario ->
            var loaded: String? = null
            compose.waitIdle {
                compose.onAllNodes(isRoot()).fetchSemanticsNodes()
                scenario.onActivity { a -> loaded = webViews(a.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
                loaded == "https://shop.example/lottery?webapp=true&platform=android"
            }
        }
    }

    /** The partner-loyalty service on the home: for a user the programme knows but who has not joined, its sheet offers to join. */
    @Test
    fun loyaltyServiceOpensThePartnerSheet() {
        startApp()
        GlobalContext.get().get<RemoteConfig>().run {
            listOf(RemoteConfigKey.FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED, RemoteConfigKey.RC_SBER_BONUSES_ENABLED, RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE)
                .forEach { setTestFeatureToggle(it.key, "true") }
        }
        // The partner state synced on an earlier run (the server answers only a signed-in user), its notice shown lately.
        GlobalContext.get().get<app.pelsara.UserRepository>().lastShown = java.util.Date()
        GlobalContext.get().get<PreferencesClient>().putObject(GarlaVikBonusStateRepo(null, GarlaVikState.STATE_R, null), "garlavik_bonus_state")
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Partner bonuses")
            compose.onNodeWithText("Partner bonuses").performClick()
            compose.waitFor("Join the programme")
        }
    }

    /** Links that a launch (a tapped link) carries, each to the screen it names: table of link -> a text of that screen. */
    @Test
    fun linksOpenTheirScreens() {
        startApp()
        GlobalContext.get().get<RemoteConfig>().setTestFeatureToggle(RemoteConfigKey.RC_PROFILE_PAYMENT_TUTORIAL_TITLE.key, "Pay by card online")
        val app = ApplicationProvider.getApplicationContext<Application>()
        for ((link, text) in listOf(
            "lanmenix://?action=online_payment_tutorial" to "Pay by card online",
            "lanmenix://?action=promo&id=1" to "Autumn sale",
            "lanmenix://?action=promo" to "Autumn sale",
            "https://drugstore.example/personal/cart/" to "Empty cart text",
            "lanmenix://?action=offer&id=11" to "Cough drops",
            "lanmenix://?action=offers&id=11" to "Cough drops",
            "lanmenix://?action=personal_promo&code=SPRING&title=" + Uri.encode("Spring code") to "Spring code",
            "lanmenix://?action=bonus_register&success=true" to app.getString(ru.sylalio.lanmenix.R.string.q1),
        )) {
            ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, LanmenixComposeSingleActivity::class.java)).use {
                org.junit.Assert.assertTrue(link, runCatching { compose.waitFor(text) }.isSuccess)
            }
        }
    }

    /** A push with a route shows a notification; its tap launches the app, which opens the route (here the product card). */
    @Test
    fun pushTapOpensItsRoute() {
        startApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.setupService(MessageService.FirebaseService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "Sale", "message" to "Drops -20%", "route" to "lanmenix://?action=offer&id=11")))
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        ActivityScenario.launch<LanmenixComposeSingleActivity>(tap).use { compose.waitFor("Cough drops") }
    }
}
