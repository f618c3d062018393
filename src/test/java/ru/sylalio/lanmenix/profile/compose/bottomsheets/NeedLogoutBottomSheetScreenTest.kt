/*
 * Shows NeedLogoutBottomSheetScreen alone in a bare ComponentActivity through
 * SingleScreenRouterProvider, taps its re-login button and reads what the screen sent through the
 * router's callbacks. The router is captured from the provider's lambda during composition so the
 * test can inspect its result flow after the click.
 */
package ru.sylalio.lanmenix.profile.compose.bottomsheets

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.SingleScreenRouterProvider

/** The re-login sheet hands "result_re_login_required" back under the key the profile's effect handler listens on. */
@RunWith(RobolectricTestRunner::class)
class NeedLogoutBottomSheetScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<ComponentActivity>

    /**
     * Closes the scenario the test stored; being lateinit, it throws if the test never launched
     * one.
     */
    @After
    fun stop() = scenario.close()

    @Test
    fun reLoginButtonSendsTheResultToTheOpener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so ActivityScenario can
        // launch it without a manifest entry.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val screen = NeedLogoutBottomSheetScreen()
        lateinit var router: RouterState
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent { SingleScreenRouterProvider(screen) { r -> router = r; screen.Content() } }
        }
        compose.onNodeWithText(app.getString(resources.R.string.re_login_button)).performClick()
        compose.waitForIdle()

        // Reads only the replay cache, so only results already emitted count; the key pairs
        // String's class name with the sheet's callback name.
        val sent = router.callbacks.getResultFlow<String>(String::class.java.name, "NeedLogoutBottomSheet:callback").replayCache
        // peekContent reads each wrapped value; exactly one RE_LOGIN_TYPE must have been sent.
        assertEquals(listOf(NeedLogoutBottomSheetScreen.RE_LOGIN_TYPE), sent.map { it.peekContent() })
    }
}
