/*
 * Boots the real application under Robolectric and opens the delivery launch page from a
 * delivery_opening deep link, checking both the way in and the way out. Start-up runs through
 * InitializationProvider, networking is pointed at a local stub server, and one active region plus
 * a preference count are seeded before launch. The test waits for the page title and for
 * DeliveryOrderContainerScreen on top of the activity router. It then taps the close text and
 * waits for MainContainerScreen to be on top again. Start-up state is reset after the test.
 */
package ru.sylalio.lanmenix.delivery.opening

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import router.ActivityRouterKey
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.waitIdle
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The delivery-launch page from the `delivery_opening` link: the main container opens it in the delivery container; its close returns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class DeliveryOpeningStartTest {
    // Attaches to the activity launched by ActivityScenario rather than starting one itself.
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun deliveryOpeningLinkShowsTheLaunchPageAndItsCloseReturnsToTheMain() {
        // Creating InitializationProvider runs the app's start-up initializers.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls for at most 6000 × 10 ms = 60 s; once start-up has finished the remaining
        // iterations return at once, and a timeout does not fail here.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Region 1 "Moscow" matches the region row seeded into ConfigStore below.
        val server = StubServer(
            OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), UserEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Binds NetworkConfigManager to a LoopbackConfigManager for this server, after start-up
        // has already registered its own modules.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        // replaceRegions is a suspend call, so it is run to completion before launch.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A lambda, so every check resolves the router from Koin at the moment it runs.
        val router = { GlobalContext.get().get<RouterState>(named<ActivityRouterKey>()) }

        // Explicit component intent with ACTION_VIEW and the action=delivery_opening query,
        // delivered to the single activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=delivery_opening"), context, LanmenixComposeSingleActivity::class.java)
        // use closes the activity first and then the server, even if a wait fails.
        server.use {
            ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use {
                compose.waitFor(context.getString(R.string.delivery_open_title))
                // The title alone is not enough; the router's top screen must also be the delivery
                // container.
                compose.waitIdle { router().state.peek() is DeliveryOrderContainerScreen }
                compose.onNodeWithText(context.getString(R.string.delivery_open_close)).performClick()
                compose.waitIdle { router().state.peek() is MainContainerScreen }
            }
        }
    }
}
