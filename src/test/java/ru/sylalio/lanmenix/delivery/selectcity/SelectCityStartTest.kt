/*
 * Launches the full app activity under Robolectric against a stub server holding Moscow (1) and
 * Kazan (2) with coordinates, and checks city selection from the delivery container's city screen.
 * @Before runs app start-up, waits for StartupManager and points networking at the server; @After
 * closes the server and resets start-up. The shadow LocationManager controls the permission, the
 * location switch and the GPS fix. The helpers poll in real time and pump compose between tries.
 * Each test ends by checking which screen is on top of the activity router and which region id
 * RegionRepository holds.
 */
package ru.sylalio.lanmenix.delivery.selectcity

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import regions.data.RegionRepository
import router.ActivityRouterKey
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen
import ru.sylalio.lanmenix.delivery.map.chooseaddress.UserAddressMapScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The city job from the start: with no city set the splash shows the delivery container's city screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SelectCityStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    // Application context, shared by string lookups, permission grants and the shadow
    // LocationManager.
    private val context = ApplicationProvider.getApplicationContext<Context>()
    // Started fresh in start() for every test and closed in tearDown().
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Runs the app's start-up initializers through InitializationProvider.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits at most 60 s; iterations after start-up has finished cost nothing, and a timeout
        // does not fail here.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Moscow sits at 55.75/37.6 and Kazan at 55.79/49.1; fixes near 49° longitude are nearest
        // to Kazan.
        server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), CheckoutEndpoints(), RegularOrderEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow", 2 to "Kazan"), mapOf(1 to (55.75 to 37.6), 2 to (55.79 to 49.1))),
            FeatureEndpoints(emptyMap()),
        ).start()
        // Binds NetworkConfigManager so the app's requests reach this server.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
    }

    @After
    fun tearDown() {
        server.close()
        resetStartup()
    }

    // Resolved on every call, so each check sees the router Koin holds at that moment.
    private fun router() = GlobalContext.get().get<RouterState>(named<ActivityRouterKey>())

    /** Waits in real time (the location fix and the server answer come from other threads). */
    private fun until(done: () -> Boolean) {
        // Up to 200 tries of a 50 ms sleep plus compose idle, about 10 s before idle time; the
        // final assertTrue makes a timeout fail the test.
        var tries = 0
        while (!done() && tries++ < 200) { Thread.sleep(50); compose.waitForIdle() }
        assertTrue(done())
    }

    // fetchSemanticsNodes returns an empty list when nothing matches, so polling with it never
    // throws.
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) {
        until { shown(text) }
        // onNodeWithText needs exactly one match, so a text shown twice fails here.
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun findMyCityTakesTheDevicesCityWhenLocationIsOnAndOpensTheMain() {
        // Location allowed, but the device's location switch is off.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The shadow lets the test switch location on or off and inject GPS fixes.
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(false)
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // First attempt, made with the location switch off.
            tap(context.getString(R.string.select_city_define_location))
            // No fix with the switch off: the screen says so (and does not ask for the granted permission again).
            until { shown(context.getString(R.string.select_city_location_error_title)) }

            // Turns the location switch and the GPS provider on before injecting a fix.
            locations.setLocationEnabled(true)
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // 55.8/49.0 is about 0.1° from Kazan and about 11° from Moscow, so Kazan (id 2) is
            // chosen.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.8; longitude = 49.0 })
            tap(context.getString(R.string.select_city_define_location))
            until { router().state.peek() is MainContainerScreen }
            // The region must be stored as Kazan's id 2, not merely shown on screen.
            assertEquals(2, GlobalContext.get().get<RegionRepository>().getRegionId())
        }
    }

    @Test
    fun chooseOnTheMapOpensTheAddressMapAndBackReturnsToTheCity() {
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // Manual selection is expected to open UserAddressMapScreen on the activity router.
            tap(context.getString(R.string.select_city_select_manually))
            // The address map goes on the activity's router, which its back and its result pop.
            until { router().state.peek() is UserAddressMapScreen && compose.onAllNodes(hasContentDescription("Back")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Back").performClick()
            // Both conditions are required: the container on top and the city screen's
            // define-location text visible again.
            until { router().state.peek() is DeliveryOrderContainerScreen && shown(context.getString(R.string.select_city_define_location)) }
        }
    }

    @Test
    fun profilesCityOpensTheCityScreenWhereTheDevicesCityBecomesTheRegion() {
        // Moscow chosen on an earlier run; location allowed and on, the device in Moscow.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        // Sets the same preference count as the deep-link test before launch.
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The first fix is exactly at Moscow's coordinates.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.6 })
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The profile's city row opens the delivery container's city screen.
            compose.tapTab(R.string.bottomBarProfile)
            // Requires a click action too, so a plain label carrying the same description does not
            // match.
            val cityRow = hasContentDescription(context.getString(R.string.cityNameDescription)) and hasClickAction()
            until { compose.onAllNodes(cityRow).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(cityRow).performClick()
            // The city screen lives inside the delivery container, so the container on top means
            // it opened.
            until { router().state.peek() is DeliveryOrderContainerScreen }
            // The device is now in Kazan: finding it makes Kazan the app's region and opens the main screen again.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.8; longitude = 49.0 })
            // The new fix at 55.8/49.0 is nearest to Kazan, which leads to region 2 and the main
            // screen.
            tap(context.getString(R.string.select_city_define_location))
            until { router().state.peek() is MainContainerScreen }
            assertEquals(2, GlobalContext.get().get<RegionRepository>().getRegionId())
        }
    }
}
