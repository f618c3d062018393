/*
 * Runs the SID SDK login under Robolectric with a bank app registered for its sign-in links,
 * checking that loginWithID returns null and shows the app-to-app sheet, and that the sheet's
 * browser button starts SIDWebAuthActivity with the login URI's state and leaves no sheet fragment
 * behind. Koin, the SDK and DependencyResolver17's registry are set up in the test and reset in
 * tearDown.
 */
package org.koin.generated.DefaultKy

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.partner.UriForLoginEntity
import app.sid2.AuthParamsFactory
import app.sid2.LoginUriBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import sid.sdk.init.SID
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class App2AppSheetTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The SDK's config store is process-wide: later sign-ins see the config the unreachable service leaves.
        SIDLoginManager.authConfig.configRamStorage.saveConfig(ConfigModel())
        stopKoin()
        // Clearing the registry's instances and factories makes the next test resolve everything
        // anew.
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun withTheBankAppInstalledTheSdksLoginShowsTheSheetWhoseWebButtonOpensTheWebSignIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        // Gives the SDK a web sign-in URL from SidUrlConfig before the login starts.
        SIDLoginManager.authConfig.configRamStorage.saveConfig(ConfigModel(oidcWebUrl = SidUrlConfig.buildUrl("oidc")))
        // The bank app takes the SDK's sign-in links.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("sidlogin://sid")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "bank.app"; name = "Login" } },
        )
        // A fully set-up FragmentActivity, so the sheet can be shown through its fragment manager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The login URI carries a state from freshly created auth params, compared later with the
        // started activity's extra.
        val uri = LoginUriBuilder().buildLoginUri(UriForLoginEntity("client", false, null, AuthParamsFactory().createAuthParams(), null, "openid"))

        assertNull(SID.Login.loginWithID(activity, uri))
        // Runs posted main-thread work so the sheet is on screen before it is queried.
        ShadowLooper.idleMainLooper()
        compose.onNodeWithText("Вход в приложение").assertExists()
        // This text is the sheet's browser sign-in button.
        compose.onNodeWithText("Войти в браузере").performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SIDWebAuthActivity::class.java.name, started.component?.className)
        // The extra keyed SIDWebAuthActivity holds a URI whose state parameter must equal the
        // login URI's.
        assertEquals(uri.getQueryParameter("state"), Uri.parse(started.getStringExtra("SIDWebAuthActivity")).getQueryParameter("state"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("App2AppBottomSheetDialogFragment"))
    }
}
