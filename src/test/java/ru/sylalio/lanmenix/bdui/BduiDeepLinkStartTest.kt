package ru.sylalio.lanmenix.bdui

import android.content.Context
import android.content.Intent
import coil.imageLoader
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.prefs.PreferencesClient
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*

/** The bdui_screen link, from the app's start: the main command handler opens the container, which opens the page; its image block loads its picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BduiDeepLinkStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun page(images: String) = """{"blocks":[{"type":"appbar","title":"Winter care","start_button_type":"back"},
        {"type":"text","payload":{"text":"Vitamins for the cold months"}},{"type":"image","payload":{"url":"${images}images/204060.bmp"}}]}"""
    private val pages = mutableMapOf<String, String>()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun bduiLinkOpensItsPage(): Unit = StubServer(BduiEndpoints(pages), ImageEndpoints()).start().use { server ->
        pages["winter"] = page(server.baseUrl)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // A city chosen on an earlier run (stored region and its id), so the start goes on to the main container.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)

        val link = Uri.parse("lanmenix://?action=bdui_screen&bdui_id=5&bdui_url=" + Uri.encode(server.baseUrl + "bdui/winter"))
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Vitamins for the cold months")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Winter care").assertExists()
            // The image block's picture is fetched and decoded by the image loader the page draws with (Coil's, its memory cache).
            val picture = server.baseUrl + "images/204060.bmp"
            compose.waitUntil(60_000) { ApplicationProvider.getApplicationContext<Context>().imageLoader.memoryCache?.keys.orEmpty().any { it.key == picture } }
        }
    }
}
