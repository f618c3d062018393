package ru.sylalio.lanmenix.application

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** Starts the app as the launcher does; also the README's start command (texts to stdout, target/start-screen.png). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()


    @After
    fun tearDown() {
        resetStartup()
    }

    @Test
    fun launcherOpensOnTheSplash() {
        // Robolectric does not start content providers: start androidx.startup's, which runs the manifest's initializers.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The app's servers: the loopback stub server, over the server setting the startup modules bound.
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), CheckoutEndpoints(), RegularOrderEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
        })

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitForIdle()

            // No city chosen yet: the splash hands over to the delivery container's city selection.
            compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.select_city_title)).assertExists()
            val texts = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "[$it]" })
                }
            println("Start screen: ${texts.joinToString(" | ")}")

            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File("target/start-screen.png").apply { parentFile?.mkdirs() }
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                assertTrue(png.length() > 0)
            }
        }
        server.close()
    }
}
