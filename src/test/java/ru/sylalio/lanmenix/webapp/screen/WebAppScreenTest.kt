/*
 * Checks how long the web app screen's Koin scope lives, measured against the router's stack. Koin
 * starts with WebAppStartupModule plus hand-written bindings for the context, coroutine scope,
 * preferences, offer sync, command router and a network config manager that points at the local
 * address. A RouterState whose stack holds Home and the screen is then rendered inside a plain
 * ComponentActivity. Pushing another screen and popping back must leave the scope open; popping
 * the screen itself must close it.
 */
package ru.sylalio.lanmenix.webapp.screen

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import app.obmedor.JsonConfig
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.router.CommandRouter
import app.state2.MutableOrderedSet
import app.support.LogSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import ru.sylalio.lanmenix.webapp.initializer.WebAppStartupModule
import session.OfferRepoRecord

/** The web app screen's Koin scope (its page client and loader) lives while the screen is in its stack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebAppScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Kept in a field so that stop() can close it; it stays null if the test fails before the
     * launch.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun stop() {
        scenario?.close()
        stopKoin()
    }

    /**
     * Home and Other render nothing; they only occupy entries in the stack.
     */
    private object Home : Screen {
        @Composable
        override fun Content() = Unit
    }

    private object Other : Screen {
        @Composable
        override fun Content() = Unit
    }

    @Test
    fun scopeIsKeptWhileCoveredAndClosedOnceTheScreenIsPopped() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric launches only activities the package manager knows about, and the bare
        // Application declares none, so ComponentActivity is registered here.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The page client's user agent names the app, as the app's start sets it.
        LogSink.setApplicationId(app.packageName)
        startKoin {
            modules(WebAppStartupModule().module.value, module {
                single<Context> { app }
                // With Dispatchers.Unconfined, launched coroutines start at once on the caller's
                // thread.
                single<CoroutineScope> { CoroutineScope(Dispatchers.Unconfined) }
                single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()) }
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false } }
                single { CommandRouter() }
                single<NetworkConfigManager> {
                    object : NetworkConfigManager() {
                        /**
                         * Every server config resolves to the local address, and config changes
                         * are ignored.
                         */
                        override val defaultConfig = ServerConfig("127.0.0.1", 80, false)
                        override val defaultConfigSet = setOf(defaultConfig)
                        override var configSet: Set<ServerConfig> = defaultConfigSet
                        override val dynamicHeaders = emptyMap<String, String>()
                        override fun getBaseUrl(config: ServerConfig) = "http://127.0.0.1/"
                        override fun onConfigChanged(config: ServerConfig) {}
                    }
                }
            })
        }
        val screen = WebAppScreen("http://127.0.0.1/page", null, "web", 0, 0)
        // The stack starts as Home and then the screen; the second stack and both ordered sets
        // start empty.
        val router = RouterState(
            SnapshotStateStack(listOf(Home, screen), 1), "home", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // LocalRouter is provided around currentRouterContent so that composables below it can
            // read this router.
            it.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } }
        }
        compose.waitForIdle()

        // Covered by another screen, the web app screen keeps its scope for its return.
        compose.runOnIdle { router.state.push(Other) }
        compose.waitForIdle()
        // After the push, the screen is no longer on top but is still in the stack.
        assertFalse(screen.scope.closed)
        compose.runOnIdle { router.state.pop() }
        compose.waitForIdle()
        assertFalse(screen.scope.closed)

        // The second pop removes the web app screen itself, leaving only Home.
        compose.runOnIdle { router.state.pop() }
        compose.waitForIdle()
        assertTrue(screen.scope.closed)
    }
}
