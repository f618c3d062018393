/*
 * Boots the app through the androidx.startup provider, binds networking to a running stub server,
 * and drives the single-activity Compose UI into the developer menu and through each of its
 * entries. The menu is reached in two steps. First the volume-key sequence sent to the
 * DevMenuListener brings up the PIN prompt. Then the menu screen is pushed straight onto the
 * RouterState registered under the router.Router qualifier. Each later entry is reached by popping
 * that same router back to the menu, so every step relies on the screen opened by the step before
 * it.
 */
package ru.sylalio.lanmenix.secret

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import app.navigation.router.RouterState
import destinations.SuggestionSource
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
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/**
 * The developer menu from the app's start: the volume-key code opens the secret container on its PIN (which no
 * key passes); the menu is pushed into the container as the PIN does on success, and its system-info entry opens;
 * back on the menu, its other entries (feature toggles, both environment lists, payment stage, options, web test) open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SecretMenuStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun volumeCodeOpensThePinAndTheMenuOpensSystemInfo() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls up to 6000 times at 10 ms, about 60 seconds in all, for the start-up to finish;
        // once it has, the remaining iterations return at once without sleeping.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Loaded after the start-up has finished so this NetworkConfigManager, built from the
        // running server, is the one later resolutions get.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitForIdle()
            val keys = GlobalContext.get().get<DevMenuListener>()
            val (plus, minus) = DevMenuKey.VOLUME_PLUS to DevMenuKey.VOLUME_MINUS
            // All ten keys go to the listener in this exact order, and the PIN prompt is expected
            // only after the whole sequence.
            listOf(plus, plus, minus, minus, plus, plus, minus, plus, minus, minus).forEach(keys::onKey)
            // No PIN is typed; the test only needs the prompt to be showing before it pushes the
            // menu itself.
            compose.waitFor("Введите Pin:")

            // The container registers its router; the PIN, once valid, pushes the menu onto it.
            GlobalContext.get().get<RouterState>(named<router.Router>()).state.push(SuggestionSource.defaultScreen())
            compose.waitFor(context.getString(R.string.secret_item_system_info_title))
            // performScrollTo comes first because the entry may lie below the visible part of the
            // menu, and a click on an off-screen node would fail.
            compose.onNodeWithText(context.getString(R.string.secret_item_system_info_title)).performScrollTo().performClick()
            compose.waitFor(context.getString(R.string.deviceInfoTitle))

            // The same router the menu was pushed onto; popping it closes the screen opened last
            // and shows the menu again.
            val router = GlobalContext.get().get<RouterState>(named<router.Router>()).state
            // Pairs each entry's title resource with text expected on the screen it opens; both
            // environment entries expect the same save string, and the options entry uses a
            // literal.
            listOf(
                R.string.featureTogglesTitle to context.getString(R.string.feature_toggles_search_hint),
                R.string.environmentsTitle to context.getString(R.string.saveEnvironments),
                R.string.secret_item_neon_environments_title to context.getString(R.string.saveEnvironments),
                R.string.secret_item_taldavel_title to context.getString(R.string.sber_pay_prod_description),
                R.string.secret_item_options_title to "Вызвать краш",
                R.string.secret_item_web_test_title to context.getString(R.string.web_test_launcher),
            ).forEach { (entry, shown) ->
                compose.runOnIdle { router.pop() }
                // Reached only after the pop above, which on the first pass closes system info, so
                // the entry is searched for on the menu itself.
                compose.waitFor(context.getString(entry))
                compose.onNodeWithText(context.getString(entry)).performScrollTo().performClick()
                compose.waitFor(shown)
            }
        }
        // Closed after use has closed the scenario, so the activity stops sending requests before
        // the server goes away.
        server.close()
    }
}
