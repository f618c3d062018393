/*
 * Shows the SDK's root container, ELKContainerView, in a FragmentActivity while the SDK's servers
 * cannot be reached. It waits for the error screen's retry button. Setup order: Koin is started
 * with the app context, the SID SDK is initialised, and the SDK's first storage is put back into
 * the fresh registry. Then SdkConfigurator applies a network config whose base URL cannot resolve,
 * for the test stand. tearDown stops Koin and empties the registry's instances and factories, so
 * the next test's container starts empty.
 */
package sid.sdk.elk.presentation.container

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.partner.SidSettingEntity
import app.sid.SdkConfigurator
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.generated.DefaultKy.DependencyResolver17
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import sid.sdk.auth.R
import sid.sdk.global.models.StandName
import sid.sdk.init.SID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ELKContainerViewTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
        // Both lists are cleared; stopping Koin alone leaves them filled.
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun theRootScreenInAHostShowsItsErrorWhenTheRootFailsToLoad() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        // SID.Settings keeps the storage it resolved first (a process has one container); this test's fresh container holds the same one.
        DependencyResolver17.registry.instances.add(0, SID.Settings.generalRamStorage)
        // A single-config network manager; its base URL lies under the reserved .invalid domain,
        // which never resolves, so every SDK request fails.
        val network = object : NetworkConfigManager() {
            override val defaultConfig = ServerConfig("api", 443, false)
            override val defaultConfigSet = setOf(defaultConfig)
            override var configSet: Set<ServerConfig> = defaultConfigSet
            override val dynamicHeaders = emptyMap<String, String>()
            override fun getBaseUrl(config: ServerConfig) = "https://api.invalid/"
            override fun onConfigChanged(config: ServerConfig) {}
        }
        // The app's settings for a test stand, whose failed widgets show the SDK's error screen.
        SdkConfigurator(network).configure(SidSettingEntity("partner", null), StandName.TEST, "client", "user")

        // setup drives the activity through create, start and resume before the view is attached.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(ELKContainerView(activity))

        // The SDK's servers are unreachable, so the root's load fails and its retry button shows.
        val retry = app.getString(R.string.sid_elk_error_button)
        // Polls until at least one node carries the retry text, failing after 60 000 ms; the text
        // is matched ignoring case.
        compose.waitUntil(60_000) { compose.onAllNodesWithText(retry, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
