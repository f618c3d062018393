package ru.sylalio.lanmenix.authsberid

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import app.pelsara.UserRepository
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
import org.junit.Assert.assertFalse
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
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** The sign-in SDK's redirect from the start: after the cart's login handed the bank the login link, the bank's return link `lanmenix://oauth/sber/?code&state` with the session's state signs the guest in through the app's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SidRedirectFromCartStartTest {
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

    @Test
    fun theBanksReturnLinkWithTheSessionsStateSignsTheGuestIn() {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        startApp(
            HandbookEndpoints(emptyList(), emptyList()), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        val koin = GlobalContext.get()
        // An account that offers bank sign-in, stored on an earlier run; the remote config switches bank sign-in on.
        koin.get<PreferencesClient>().setUser(User(sberIdEnabled = true))
        koin.get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_SBERID_ENABLED.key, "true") }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            compose.onNode(hasText(app.getString(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()
            compose.waitFor(app.getString(StringRes.phoneLabel))
            val sberId = hasText(app.getString(R.string.auth_login_by_sber_id)) and hasClickAction() and isEnabled()
            compose.waitIdle { compose.onAllNodes(sberId).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(sberId).performScrollTo().performClick()
            // The SDK's config stays as the unreachable sign-in service leaves it (no web sign-in address): the login link goes to a browser.
            var started: Intent? = null
            compose.waitIdle {
                started = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: started
                started != null
            }
            val state = started!!.data!!.getQueryParameter("state")!!
            assertFalse(koin.get<UserRepository>().isLoggedIn())
            // The bank signs the user in and sends the browser back to the app with its code and the session's state.
            users.sberCodes += "bank-code-7"
            val back = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://oauth/sber/?code=bank-code-7&state=$state"), app, LanmenixComposeSingleActivity::class.java)
            it.onActivity { activity -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, back) }
            compose.waitIdle { koin.get<UserRepository>().isLoggedIn() }
            assertTrue(users.sberCodes.isEmpty())
            // The login closes once the signed-in user's data has loaded.
            compose.waitIdle { compose.onAllNodes(hasText(app.getString(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty() }
        }
    }
}
