/*
 * Hosts SecretMainScreen in a bare ComponentActivity with a hand-built Koin graph and router, then
 * uses the feature toggles editor to check how RemoteConfig treats a test override. Koin supplies
 * the secret feature module and an Unleash client. It also supplies a RemoteConfigRepository whose
 * reserve config load always fails, and a SessionView fake. The router is a one-screen RouterState
 * provided through LocalRouter, and currentRouterContent renders its top screen, so clicking an
 * entry navigates within that router. The assertions read through the same RemoteConfig singleton
 * the screen writes to.
 */
package ru.sylalio.lanmenix.secret.ui.featuretoggles

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import api.models.NetworkClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config.RemoteConfigRepository
import app.mvi.ScopeRegistry
import app.navigation.router.RouterState
import app.prefs.PrefsClient
import app.state2.MutableOrderedSet
import io.calvevia.android.DefaultUnleash
import io.calvevia.android.UnleashConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.LocalRouter
import session.SessionSettings
import session.SessionSettingsProvider
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.secret.initializer.FeatureSecretStartupModule
import ru.sylalio.lanmenix.secret.ui.main.SecretMainScreen

/** Secret menu -> feature toggles: a value saved in the edit dialog is a test override, used once test toggles are on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureTogglesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private var scenario: ActivityScenario<ComponentActivity>? = null

    /**
     * The activity is closed before Koin stops, so the composition is torn down while its
     * dependencies can still be resolved.
     */
    @After
    fun stop() {
        scenario?.close()
        ScopeRegistry.clearKeyScopes("")
        stopKoin()
    }

    @Test
    fun savedValueOverridesTheKeyOnlyWithTestTogglesOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric starts only activities known to its package manager; registering
        // ComponentActivity under the app's package lets ActivityScenario launch it without a
        // manifest entry.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        startKoin {
            modules(FeatureSecretStartupModule().module.value, module {
                single { DefaultUnleash(app, UnleashConfig.newBuilder("test").build()) }
                single<RemoteConfig> {
                    RemoteConfigRepository(
                        object : NetworkClient {
                            // Always fails with IOException, so no reserve config can arrive
                            // during the test and change the key's value.
                            override suspend fun loadReserveConfig(params: ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams) =
                                Result.failure<ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi>(IOException())
                        },
                        PrefsClient(app), CoroutineScope(Dispatchers.Unconfined),
                        object : SessionSettingsProvider {
                            // A minimal in-memory session: state reads the flow's current value,
                            // and update applies the transform through MutableStateFlow.update.
                            override val stateFlow = MutableStateFlow(SessionSettings())
                            override val state get() = stateFlow.value
                            override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
                        },
                    )
                }
                single { fake<app.flow2.SessionView>() }
            })
        }
        val config = GlobalContext.get().get<RemoteConfig>()
        // The main stack starts with SecretMainScreen alone; the remaining arguments are empty
        // stacks and sets.
        val router = RouterState(
            SnapshotStateStack(listOf<Screen>(SecretMainScreen()), 1), "secret", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // LocalRouter is provided around the content so screens that navigate from inside the
            // composition reach this same router.
            it.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } }
        }
        val key = RemoteConfigKey.RC_IS_NEON_ENABLED

        compose.onNodeWithText("Feature toggles title").performClick()
        // Filters the list down to the key through the search field, so its row can be found by
        // its exact key text next.
        compose.onNode(hasSetTextAction()).performTextInput("neon_enabled")
        compose.onNodeWithText(key.key).performClick()
        // The dialog matcher limits the click to the edit dialog's switch rather than any other
        // toggleable on screen.
        compose.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitForIdle()
        // Saving stores the string true as a test value, yet isEnabled still reports false while
        // test toggles are off.
        assertEquals("true", config.getTestConfig().values[key.key])
        assertFalse(config.isEnabled(key))

        // Turning test toggles on in the menu lets the stored override decide isEnabled, which now
        // returns true.
        compose.onNodeWithText("Toggle title label").performClick()
        compose.waitForIdle()
        assertTrue(config.isEnabled(key))
    }
}
