package ru.sylalio.lanmenix.secret.ui

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import destinations.SuggestionSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/**
 * The legacy developer-menu host after the app's start: opened for the menu it shows the PIN (which no key passes);
 * behind it, the menu pushed as the PIN does on success lists its entries. Opened without the menu's flag it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SecretActivityStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun start(secret: Boolean): ActivityScenario<SecretActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        return ActivityScenario.launch(Intent(context, SecretActivity::class.java).putExtra("secret", secret))
    }

    private fun waitForText(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsThePinAndBehindItTheMenu() = start(secret = true).use {
        waitForText("Введите Pin:")
        GlobalContext.get().get<RouterState>(named<router.Router>()).state.push(SuggestionSource.defaultScreen())
        waitForText(context.getString(R.string.secret_item_system_info_title))
    }

    @Test
    fun closesWithoutTheMenusFlag() = start(secret = false).use {
        assertEquals(Lifecycle.State.DESTROYED, it.state)
    }
}
