package ru.sylalio.lanmenix.splashscreen

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/**
 * A link that starts the app before any city is chosen waits for the city (its command is kept under SELECT_CITY):
 * once the city screen has found the city, the link's screen opens (the product card) instead of the bare main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class LinkBeforeCityStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: StubServer

    /** The app's start with a stub server and no city chosen yet (as SelectCityStartTest). */
    @Before
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(listOf(StubOffer(11, "4600000000011", "Cough drops", 30.0))),
            CatalogueEndpoints(emptyList()), CartEndpoints(), FavouriteEndpoints(), CheckoutEndpoints(), RegularOrderEndpoints(),
            FirstAidKitEndpoints(), MedsCourseEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow", 2 to "Kazan"), mapOf(1 to (55.75 to 37.6), 2 to (55.79 to 49.1))), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
    }

    @After
    fun tearDown() {
        server.close()
        resetStartup()
    }

    @Test
    fun aLinkWaitsForTheCityThenOpensItsScreen() {
        // Location allowed, but the device's location switch is off at first.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(false)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=offer&id=11"), context, LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use {
            // No city: the start shows the city screen.
            val findMyCity = context.getString(R.string.select_city_define_location)
            compose.waitFor(findMyCity)
            locations.setLocationEnabled(true)
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.8; longitude = 49.0 })
            compose.onNodeWithText(findMyCity).performClick()
            // The city found, the link's command that waited for it opens the product card.
            compose.waitFor("Cough drops")
        }
    }
}
