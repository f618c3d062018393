package ru.sylalio.lanmenix.authsberid

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.resources2.StringRes
import app.user.model.User
import cafe.adriel.voyager.core.model.ScreenModelStore
import app.config.RemoteConfig
import app.user.setUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import ru.sylalio.lanmenix.di.*

/** The bank sign-in from the start: a guest's order button opens the login, whose bank sign-in button hands the sign-in SDK the login link with the session's state and the app's way back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SidLoginFromCartStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // An earlier test may have left the sign-in SDK's launcher on its own application.
    @Before
    fun setUp() = resetStartup()

    @After
    fun tearDown() {
        ScreenModelStore.onDispose(ValvabexScreen())
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(text: String) = compose.waitFor(text)

    @Test
    fun sberIdButtonOfTheLoginHandsTheSdkTheLoginLink() {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        startApp(
            HandbookEndpoints(emptyList(), emptyList()), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        val koin = GlobalContext.get()
        // A city and an account that offers bank sign-in, both stored on an earlier run; the remote config switches bank sign-in on.
        koin.get<PreferencesClient>().setUser(User(sberIdEnabled = true))
        koin.get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_SBERID_ENABLED.key, "true") }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            waitFor("Aspirin")
            compose.onNode(hasText(app.getString(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()
            waitFor(app.getString(StringRes.phoneLabel))
            val sberId = hasText(app.getString(R.string.auth_login_by_sber_id)) and hasClickAction() and isEnabled()
            compose.waitIdle { compose.onAllNodes(sberId).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(sberId).performScrollTo().performClick()
            // The SDK's config stays as the unreachable sign-in service leaves it (no web sign-in address): the login link goes to a browser.
            var started: Intent? = null
            compose.waitIdle {
                started = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: started
                started != null
            }
            val link = started!!.data!!
            assertEquals("lanmenix://oauth/sber/", link.getQueryParameter("redirect_uri"))
            assertTrue(link.getQueryParameter("state").orEmpty().isNotBlank() && link.getQueryParameter("nonce").orEmpty().isNotBlank())
        }
    }
}
