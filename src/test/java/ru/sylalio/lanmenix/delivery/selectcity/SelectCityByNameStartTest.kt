package ru.sylalio.lanmenix.delivery.selectcity

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import regions.data.RegionRepository
import router.ActivityRouterKey
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreen
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The city by name from the start: no city yet, "choose from the list", search, choose, the home opens for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SelectCityByNameStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = StubServer(
        UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
        FavouriteEndpoints(), RecommendationEndpoints(), FeatureEndpoints(emptyMap()),
        RegionEndpoints(listOf(1 to "Moscow", 2 to "Saint Petersburg", 3 to "Kazan", 4 to "Kaliningrad")),
    ).start()

    @After
    fun tearDown() {
        server.close()
        resetStartup()
    }

    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aCityFoundByNameInTheListOpensTheHomeForThatCity() {
        // As on a device, the app runs in its default process (WorkManager runs the data sync only there).
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.let { it.processName = it.packageName }
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitForIdle()
            val context = ApplicationProvider.getApplicationContext<Context>()
            compose.onNodeWithText(context.getString(R.string.select_city_select_manually)).performClick()
            compose.waitForIdle()
            // The list shows the server's cities; three letters ask the server for the matching ones.
            compose.waitUntil(5000) { compose.onAllNodesWithText("Kaliningrad").fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("kaz")
            compose.waitUntil(5000) { runCatching { compose.onNodeWithText("Kaliningrad").assertDoesNotExist() }.isSuccess }
            compose.onNodeWithText("Kazan").performClick()

            val koin = GlobalContext.get()
            val router = koin.get<RouterState>(named<ActivityRouterKey>())
            idleUntil { router.state.peek() is MainContainerScreen }
            assertTrue(router.state.peek() is MainContainerScreen)
            assertEquals(3, koin.get<RegionRepository>().getRegionId())
        }
    }
}
