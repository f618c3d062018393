/*
 * Runs the app's real start under Robolectric, then shows the sample catalogue's main screen in a
 * bare ComponentActivity with a router built by hand. It taps the Product card chapter and waits
 * for the product card sample to draw its offers. The same router object both supplies the screen
 * to draw and is read to check the navigation. tearDown clears the standalone key scopes and
 * resets the start, so the next test begins from a fresh start.
 */
package ru.sylalio.lanmenix.designsystemsample

import app.mvi.ScopeRegistry
import android.app.Application
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.designsystemsample.screen.DesignSystemSampleMainScreen
import ru.sylalio.lanmenix.designsystemsample.screen.product.ProductCardSampleScreen

/** The sample catalogue's "Product card" chapter opens the product card sample, which draws its sample offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProductCardChapterTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Both steps undo process-wide state left by the start; without them, a later test in the
        // same JVM would find this test's scopes and a start that has already finished.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun theProductCardChapterShowsTheSampleOffers() {
        // The app's start binds the sample's model (DesignSystemSampleStartupModule) and what it maps offers with.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls up to 6000 times, 10 ms apart, which is about 60 seconds, for the start to finish;
        // there is no failure on timeout, and the test simply goes on.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric launches only activities its package manager knows, so ComponentActivity is
        // registered under the app's package before the launch.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val main = DesignSystemSampleMainScreen()
        // The first stack holds only the main screen, and the other stack and both sets are empty,
        // so the top screen stays the main one until a chapter is pushed.
        val router = RouterState(
            SnapshotStateStack(listOf<Screen>(main), 1), "root", null, MutableOrderedSet.from(emptySet()),
            SnapshotStateStack(emptyList<Screen>(), 0), MutableOrderedSet.from(emptySet()),
        )
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { CompositionLocalProvider(LocalRouter provides router) { router.state.top?.Content() } } }
            rule.onNodeWithText("Product card").performClick()
            rule.waitForIdle()
            assertTrue(router.state.top is ProductCardSampleScreen)
            // The offers appear some time after the screen opens, so this waits up to 60 seconds
            // for a node containing the first name before it checks the second one.
            rule.waitUntil(60_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Нурофен Экспресс", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Valvabex").assertExists()
        }
    }
}
