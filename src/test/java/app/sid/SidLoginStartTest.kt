/*
 * Drives the app's own SID login start under Robolectric. It builds a login link from a fresh
 * session, hands it to AuthTokenStorage.startLogin, and checks that the SDK's web sign-in activity
 * starts with that link, whose state and nonce match the session. The second test launches that
 * activity from the captured intent and checks that its WebView loads the link and that its close
 * control finishes it. Both tests start Koin and the SDK through startAppLogin, so tearDown must
 * stop Koin and clear the generated resolver's registry.
 */
package app.sid

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.partner.PartnerSessionEntity
import app.partner.UriForLoginEntity
import app.sid2.AuthParamsFactory
import app.sid2.LoginUriBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.generated.DefaultKy.ConfigModel
import org.koin.generated.DefaultKy.DependencyResolver17
import org.koin.generated.DefaultKy.SIDLoginManager
import org.koin.generated.DefaultKy.SidUrlConfig
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sid.sdk.init.SID
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SidLoginStartTest {
    /**
     * The test sets no content itself; the rule only finds and clicks nodes of the compose screen
     * the launched activity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun theAppsSidLoginOpensTheSdksWebSignInWithTheSessionsStateAndNonce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val (started, session) = startAppLogin(app)

        assertEquals(SIDWebAuthActivity::class.java.name, started.component?.className)
        // The link travels as a string extra keyed by the activity class's simple name.
        val link = Uri.parse(started.getStringExtra("SIDWebAuthActivity"))
        assertEquals("sid.invalid", link.host)
        assertEquals(session.state, link.getQueryParameter("state"))
        assertEquals(session.nonce, link.getQueryParameter("nonce"))
    }

    @Test
    fun theStartedWebSignInShowsTheSdksScreenOnTheLoginLinkAndItsCloseEndsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val (started, _) = startAppLogin(app)

        val scenario = ActivityScenario.launch<SIDWebAuthActivity>(started)
        var webView: WebView? = null
        // Starts as true so that, if onActivity never ran, assertFalse fails instead of passing.
        var finishing = true
        scenario.onActivity {
            webView = findWebView(it.window.decorView)
            finishing = it.isFinishing
        }
        assertFalse(finishing)
        // The page loaded is exactly the started link, not a rewritten one.
        assertEquals(started.getStringExtra("SIDWebAuthActivity"), shadowOf(webView).lastLoadedUrl)

        compose.onNodeWithContentDescription("Закрыть браузер").performClick()
        scenario.onActivity { finishing = it.isFinishing }
        assertTrue(finishing)
    }

    /** The app's own login start (SsoActions' uriForLogin and loginToCustomTabs): the intent it starts and its session. */
    private fun startAppLogin(app: Application): Pair<Intent, PartnerSessionEntity> {
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        // The SDK's config as a load leaves it: its web sign-in on the (unreachable) stand-in server.
        SIDLoginManager.authConfig.configRamStorage.saveConfig(ConfigModel(oidcWebUrl = SidUrlConfig.buildUrl("oidc")))
        // A created, started and resumed Activity is what startLogin is given to start the sign-in
        // from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val session = AuthParamsFactory().createAuthParams()
        val uri = LoginUriBuilder().buildLoginUri(UriForLoginEntity("client", true, null, session, null, "openid"))

        // startLogin must report true before the started intent is read from the application's
        // queue.
        assertTrue(AuthTokenStorage().startLogin(activity, uri))
        return shadowOf(app).nextStartedActivity to session
    }

    /**
     * Searches the view tree depth-first and returns the first WebView it meets, or null if there
     * is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
